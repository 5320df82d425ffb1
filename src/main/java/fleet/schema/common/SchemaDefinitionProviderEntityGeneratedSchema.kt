/*
 * Factory keeping both attribute ids, which each entity it creates uses in its property accessors.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SchemaDefinitionProviderEntityGeneratedSchema(val kindAttr: Long, val providerAttr: Long): EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = SchemaDefinitionProviderEntityGeneratedImpl(eid, initialized, this)
}
