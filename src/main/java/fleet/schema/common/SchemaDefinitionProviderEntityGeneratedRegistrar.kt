/*
 * Registers SchemaDefinitionProviderEntity with the schema builder and returns the factory for its
 * instances. It records the supertypes, then binds each property to an attribute that already
 * exists. Next it declares both attributes under fixed qualified names, and last it looks up their
 * ids again to build the schema object.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object SchemaDefinitionProviderEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, SchemaDefinitionProviderEntity::class)
    run {
      // The property is bound only when the lookup finds an attribute. Otherwise it is left to
      // RTdeclareAttribute below.
      val kindAttr: Int? = RTfindAttribute(this, SchemaDefinitionProviderEntity::kind)
      if (kindAttr != null) RTaddPropertyToAttribute(this, kindAttr, SchemaDefinitionProviderEntity::kind)
    }
    run {
      val providerAttr: Int? = RTfindAttribute(this, SchemaDefinitionProviderEntity::provider)
      if (providerAttr != null) RTaddPropertyToAttribute(this, providerAttr, SchemaDefinitionProviderEntity::provider)
    }
    // This flag list differs from provider's only in the fourth position.
    RTdeclareAttribute(this, SchemaDefinitionProviderEntity::kind, "fleet.schema.common.SchemaDefinitionProviderEntity/kind",
                       RTSchemaConstructor(false, false, false, true, false, false, true, false))
    RTdeclareAttribute(this, SchemaDefinitionProviderEntity::provider, "fleet.schema.common.SchemaDefinitionProviderEntity/provider",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The !! relies on the declarations above making both lookups succeed. Ids widen from Int to
    // Long, the type RTget and RTset receive.
    return SchemaDefinitionProviderEntityGeneratedSchema(RTfindAttribute(this, SchemaDefinitionProviderEntity::kind)!!.toLong(), RTfindAttribute(this, SchemaDefinitionProviderEntity::provider)!!.toLong())
  }
}
