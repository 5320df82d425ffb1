/*
 * Typed key for storing a DataSerializer in a schema's meta map.
 */
package fleet.schema.common

import fleet.util.openmap.Key
import fleet.util.serialization.DataSerializer

internal object CustomSerializerMetaKey : Key<DataSerializer<Any, Any>, Schema.Meta>
