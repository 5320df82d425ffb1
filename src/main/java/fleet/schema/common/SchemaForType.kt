package fleet.schema.common

import fleet.schema.protocol.SchemaDataKind
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.MutableBoundedOpenMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * The provider registered for the meta's data kind defines the schema; without one it follows
 * the type. The meta stays on the schema.
 */
fun schemaForType(type: KType, meta: BoundedOpenMap<Schema.Meta, Any>): Schema {
  meta[SchemaDataKindMetaKey]?.definitionProvider?.let { return it.defineSchema(type, SchemaDefaultValue.noValue(), meta) }
  val kClass = type.classifier as KClass<*>
  return when {
    Iterable::class.java.isAssignableFrom(kClass.java) -> ArraySchema {
      it.addMeta(meta)
      schemaForType(type.arguments.firstOrNull()?.type ?: typeOf<Any>(), BoundedOpenMap.empty())
    }
    kClass == Any::class -> AnySchema(meta)
    else -> schema {
      addMeta(meta)
      canBe(kClass)
    }
  }
}

fun toMeta(kind: SchemaDataKind): BoundedOpenMap<Schema.Meta, Any> =
  MutableBoundedOpenMap.empty<Schema.Meta, Any>().also { it[SchemaDataKindMetaKey] = kind }
