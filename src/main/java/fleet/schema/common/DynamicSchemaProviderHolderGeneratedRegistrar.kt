/*
 * Registers the holder entity type. It records the supertypes and binds key and provider to any
 * attribute that is already found. It then declares both attributes under qualified names and
 * looks their ids up again to build the factory that creates entities. The declarations must run
 * before that final lookup.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object DynamicSchemaProviderHolderGeneratedRegistrar : SchemaRegistrar {
  
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DynamicSchemaProviderHolder::class)
    val keyAttr = RTfindAttribute(this, DynamicSchemaProviderHolder::key)
    // Binding happens only when the attribute already exists; on null the let block is skipped.
    keyAttr?.let { RTaddPropertyToAttribute(this, it, DynamicSchemaProviderHolder::key) }
    val providerAttr = RTfindAttribute(this, DynamicSchemaProviderHolder::provider)
    providerAttr?.let { RTaddPropertyToAttribute(this, it, DynamicSchemaProviderHolder::provider) }
    RTdeclareAttribute(this, DynamicSchemaProviderHolder::key, "fleet.schema.common.DynamicSchemaProviderHolder/key", RTSchemaConstructor(false, false, true, true, false, false, true, false))
    RTdeclareAttribute(this, DynamicSchemaProviderHolder::provider, "fleet.schema.common.DynamicSchemaProviderHolder/provider", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    
    // !! throws NullPointerException if either attribute still cannot be found after declaration.
    return DynamicSchemaProviderHolderGeneratedSchema(RTfindAttribute(this, DynamicSchemaProviderHolder::key)!!.toLong(),
                                                      RTfindAttribute(this, DynamicSchemaProviderHolder::provider)!!.toLong())
  }
}
