/*
 * Returns a function that ignores its string key and builds a schema for the map's value type.
 */
package fleet.schema.common

import fleet.schema.protocol.SchemaDataKind
import kotlin.reflect.KType

private fun SchemaForTypeMapValue(mapValue: KType, valueKind: SchemaDataKind): (String) -> Schema =
  { schemaForType(mapValue, meta = toMeta(valueKind)) }
