/*
 * Holds the key and provider attribute ids and creates entities that read and write through them.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class DynamicSchemaProviderHolderGeneratedSchema(val keyAttr: Long, val providerAttr: Long) : EntityFactory {
  
  override fun create(eid: Int, initialized: Boolean): Entity = DynamicSchemaProviderHolderGeneratedImpl(eid, initialized, this)
}
