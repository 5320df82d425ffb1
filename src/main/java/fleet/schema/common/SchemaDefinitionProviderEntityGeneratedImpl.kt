/*
 * Backs SchemaDefinitionProviderEntity with database attributes. Each property reads and writes
 * through RTget and RTset, using the attribute id held by the schema object that the registrar
 * returned.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.schema.protocol.SchemaDataKind

class SchemaDefinitionProviderEntityGeneratedImpl(eid: Int, initialized: Boolean,val entitySchema: SchemaDefinitionProviderEntityGeneratedSchema): BaseEntity(eid, SchemaDefinitionProviderEntity::class, initialized),
                                                                                                                                                      SchemaDefinitionProviderEntity {
  override var kind: SchemaDataKind
    get() {
      // The getter casts whatever RTget returns, so a stored value of another type fails here with
      // ClassCastException.
      return (RTget(this, entitySchema.kindAttr) as SchemaDataKind)
    }
    set(value) {      RTset(this, entitySchema.kindAttr, value)
    }
  override var provider: SchemaDefinitionProvider<*>
    get() {
      return (RTget(this, entitySchema.providerAttr) as SchemaDefinitionProvider<*>)
    }
    set(value) {      RTset(this, entitySchema.providerAttr, value)
    }
}
