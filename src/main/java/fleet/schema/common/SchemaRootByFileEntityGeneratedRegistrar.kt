package fleet.schema.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass

object SchemaRootByFileEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(SchemaRootByFileEntity::class)
    // If the attribute is already registered, this property is attached to it before the
    // declaration below.
    RTfindAttribute(SchemaRootByFileEntity::provider)?.let { existing -> RTaddPropertyToAttribute(existing, SchemaRootByFileEntity::provider) }
    RTdeclareAttribute(SchemaRootByFileEntity::provider, "fleet.schema.common.SchemaRootByFileEntity/provider", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The lookup relies on the declaration above; `!!` throws if it still finds nothing. The
    // factory keeps the id as a Long.
    return SchemaRootByFileEntityGeneratedSchema(RTfindAttribute(SchemaRootByFileEntity::provider)!!.toLong())
  }
}
