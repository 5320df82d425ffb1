/*
 * Backs SchemaDocumentationEntity with database attributes. Each of the three properties reads and
 * writes through RTget and RTset, using the matching attribute id from the schema object that the
 * registrar built.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class SchemaDocumentationEntityGeneratedImpl(eid: Int, initialized: Boolean,val entitySchema: SchemaDocumentationEntityGeneratedSchema): BaseEntity(eid, SchemaDocumentationEntity::class, initialized),
                                                                                                                                          SchemaDocumentationEntity {
  override var documentation: Result<Any>
    get() {
      // Getters cast whatever RTget returns, so a stored value of another type fails at the cast
      // rather than when it is stored.
      return (RTget(this, entitySchema.documentationAttr) as Result<Any>)
    }
    set(value) {      RTset(this, entitySchema.documentationAttr, value)
    }
  override var key: String
    get() {
      return (RTget(this, entitySchema.keyAttr) as String)
    }
    set(value) {      RTset(this, entitySchema.keyAttr, value)
    }
  override var moduleName: String
    get() {
      return (RTget(this, entitySchema.moduleNameAttr) as String)
    }
    set(value) {      RTset(this, entitySchema.moduleNameAttr, value)
    }
}
