/*
 * Builds a Schema from a Kotlin type, an optional default value and a metadata map.
 */
package fleet.schema.common

import fleet.util.openmap.BoundedOpenMap

import kotlin.reflect.KType

interface SchemaDefinitionProvider<out ValueType> {
  fun defineSchema(
    dataType: KType,
    defaultValue: SchemaDefaultValue<@UnsafeVariance ValueType>,
    meta: BoundedOpenMap<Schema.Meta, Any>,
  ): Schema
}
