// Stand-in for the host's entity store runtime (rhizomedb.impl): what the generated registrars, schemas
// and entity classes call, kept in one in-memory store in this process.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal object EntityStore {
  /** Attribute ids by attribute name, and by each property bound to them. */
  val attributeIds = HashMap<String, Int>()
  val propertyAttributes = HashMap<KProperty<*>, Int>()
  val entities = ArrayList<BaseEntity>()
  private val factories = HashMap<KClass<*>, EntityFactory>()

  /** The first entity of a type runs that type's generated registrar, found by its name. */
  @Suppress("UNCHECKED_CAST")
  fun <E : Entity> create(type: KClass<E>): E {
    val factory = factories.getOrPut(type) {
      val registrar = Class.forName(type.java.name + "GeneratedRegistrar").getField("INSTANCE").get(null) as SchemaRegistrar
      with(registrar) { SchemaBuilder().registerSchema() }
    }
    return factory.create(entities.size + 1, false) as E
  }
}

abstract class BaseEntity(val eid: Int, val type: KClass<*>, val initialized: Boolean) : Entity {
  internal val attributes = HashMap<Long, Any?>()
}

fun RTget(entity: BaseEntity, attribute: Long): Any? = entity.attributes[attribute]

fun RTset(entity: BaseEntity, attribute: Long, value: Any?) {
  entity.attributes[attribute] = value
}

interface EntityFactory {
  fun create(eid: Int, initialized: Boolean): Entity
}

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

class SchemaBuilder internal constructor()

/** The attribute's flags; the entities' JVM types and plain lookups serve in their place here. */
class RTSchemaConstructor(vararg val flags: Boolean)

/** An entity's supertypes are known from its JVM class here, so nothing is kept. */
fun RTsuperclass(builder: SchemaBuilder, superclass: KClass<*>) {}

fun RTfindAttribute(builder: SchemaBuilder, property: KProperty<*>): Int? = EntityStore.propertyAttributes[property]

fun RTaddPropertyToAttribute(builder: SchemaBuilder, attribute: Int, property: KProperty<*>) {
  EntityStore.propertyAttributes[property] = attribute
}

fun RTdeclareAttribute(builder: SchemaBuilder, property: KProperty<*>, name: String, schema: RTSchemaConstructor) {
  RTaddPropertyToAttribute(builder, EntityStore.attributeIds.getOrPut(name) { EntityStore.attributeIds.size + 1 }, property)
}
