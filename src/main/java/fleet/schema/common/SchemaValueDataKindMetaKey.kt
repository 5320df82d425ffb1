package fleet.schema.common

import fleet.schema.protocol.SchemaDataKind
import fleet.util.openmap.Key

/**
 * A key for storing a [SchemaDataKind] in [Schema.Meta].
 */
object SchemaValueDataKindMetaKey : Key<SchemaDataKind, Schema.Meta>
