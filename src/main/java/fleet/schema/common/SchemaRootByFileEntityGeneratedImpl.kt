/*
 * Implements the root-schema provider entity by keeping the provider function as an entity
 * attribute. Reads fetch it with RTget and cast it back to a function type, and writes store it
 * with RTset.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress

class SchemaRootByFileEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: SchemaRootByFileEntityGeneratedSchema) : BaseEntity(eid, SchemaRootByFileEntity::class, initialized), SchemaRootByFileEntity {
  override var provider: (FileAddress) -> Schema
    get() = RTget(this, entitySchema.providerAttr) as (FileAddress) -> Schema
    set(value) = RTset(this, entitySchema.providerAttr, value)

}
