/*
 * Factory keeping the three attribute ids, which each entity it creates for an entity id uses in
 * its property accessors.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SchemaDocumentationEntityGeneratedSchema(val documentationAttr: Long, val keyAttr: Long, val moduleNameAttr: Long): EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = SchemaDocumentationEntityGeneratedImpl(eid, initialized, this)
}
