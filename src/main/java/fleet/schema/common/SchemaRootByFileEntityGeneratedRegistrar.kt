/*
 * Registers the schema for SchemaRootByFileEntity with a SchemaBuilder. It records both
 * supertypes, links the provider property to an attribute that already exists, and declares the
 * provider attribute under its qualified name. It then returns a factory holding that attribute's
 * id.
 */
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
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, SchemaRootByFileEntity::class)
    // This runs before the declaration below, so it only acts on an attribute registered earlier.
    RTfindAttribute(this, SchemaRootByFileEntity::provider)?.let { existing -> RTaddPropertyToAttribute(this, existing, SchemaRootByFileEntity::provider) }
    RTdeclareAttribute(this, SchemaRootByFileEntity::provider, "fleet.schema.common.SchemaRootByFileEntity/provider", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // The lookup follows the declaration so it can resolve; `!!` throws if it still finds nothing.
    return SchemaRootByFileEntityGeneratedSchema(RTfindAttribute(this, SchemaRootByFileEntity::provider)!!.toLong())
  }
}
