/*
 * Database entity linking a string key, marked unique and indexed, to a DynamicSchemaProvider.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.Unique

interface DynamicSchemaProviderHolder : LegacyEntity {
  @Unique
  @Indexed
  var key: String
  var provider: DynamicSchemaProvider
}
