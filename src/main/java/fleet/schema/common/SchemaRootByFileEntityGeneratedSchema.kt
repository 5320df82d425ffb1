/*
 * Creates SchemaRootByFileEntityGeneratedImpl entities by id, each sharing this factory and its
 * provider attribute id.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SchemaRootByFileEntityGeneratedSchema(
  val providerAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    SchemaRootByFileEntityGeneratedImpl(eid, initialized, this)
}
