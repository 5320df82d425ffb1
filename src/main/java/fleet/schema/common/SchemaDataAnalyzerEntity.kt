/*
 * Database entity that pairs a schema data kind with its analyzer, with kind indexed.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.LegacyEntity

import fleet.schema.protocol.SchemaDataKind

interface SchemaDataAnalyzerEntity : LegacyEntity {
  @Indexed
  var kind: SchemaDataKind
  var analyzer: SchemaDataAnalyzer<*, *>
}
