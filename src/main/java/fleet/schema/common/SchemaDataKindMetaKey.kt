/*
 * Typed key for a schema data kind stored in a Schema.Meta map.
 */
package fleet.schema.common

import fleet.schema.protocol.SchemaDataKind
import fleet.util.openmap.Key

object SchemaDataKindMetaKey : Key<SchemaDataKind, Schema.Meta>
