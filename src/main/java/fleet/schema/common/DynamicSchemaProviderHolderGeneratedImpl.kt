/*
 * Entity whose properties read and write database attributes through RTget and RTset. The
 * attribute ids come from entitySchema, so every entity created by one schema instance shares
 * them.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class DynamicSchemaProviderHolderGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: DynamicSchemaProviderHolderGeneratedSchema) : BaseEntity(eid, DynamicSchemaProviderHolder::class, initialized), DynamicSchemaProviderHolder {
    
  /**
   * The getter casts the stored value, so a value of another type throws ClassCastException;
   * provider below works the same way.
   */
  override var key: String
    get() = RTget(this, entitySchema.keyAttr) as String
    set(value) {
      RTset(this, entitySchema.keyAttr, value)
    }
  override var provider: DynamicSchemaProvider
    get() = RTget(this, entitySchema.providerAttr) as DynamicSchemaProvider
    set(value) {
      RTset(this, entitySchema.providerAttr, value)
    }
}
