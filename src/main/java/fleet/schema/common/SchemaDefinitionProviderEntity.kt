/*
 * Database entity linking a @Unique SchemaDataKind to the SchemaDefinitionProvider that defines
 * its schemas.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.Unique

import fleet.schema.protocol.SchemaDataKind

interface SchemaDefinitionProviderEntity: LegacyEntity {
  @Unique
  var kind: SchemaDataKind
  var provider: SchemaDefinitionProvider<*>
}
