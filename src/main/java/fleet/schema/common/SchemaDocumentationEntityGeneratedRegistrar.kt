/*
 * Registers SchemaDocumentationEntity with the schema builder and returns the factory for its
 * instances. It records the supertypes, then binds key, documentation and moduleName to attributes
 * that already exist. Next it declares all three attributes under fixed qualified names. Last it
 * looks them up again and passes their ids to the schema object in documentation, key, moduleName
 * order, the order its constructor expects.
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

object SchemaDocumentationEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, SchemaDocumentationEntity::class)
    // A property is bound here only when the lookup returns an attribute. A null result leaves
    // that property to the declarations below.
    run {
      val keyAttr: Int? = RTfindAttribute(this, SchemaDocumentationEntity::key)
      if (keyAttr != null) RTaddPropertyToAttribute(this, keyAttr, SchemaDocumentationEntity::key)
    }
    run {
      val documentationAttr: Int? = RTfindAttribute(this, SchemaDocumentationEntity::documentation)
      if (documentationAttr != null) RTaddPropertyToAttribute(this, documentationAttr, SchemaDocumentationEntity::documentation)
    }
    run {
      val moduleNameAttr: Int? = RTfindAttribute(this, SchemaDocumentationEntity::moduleName)
      if (moduleNameAttr != null) RTaddPropertyToAttribute(this, moduleNameAttr, SchemaDocumentationEntity::moduleName)
    }
    RTdeclareAttribute(this, SchemaDocumentationEntity::documentation, "fleet.schema.common.SchemaDocumentationEntity/documentation",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Only key's flag list sets the third position, and key is also the only @Indexed property.
    RTdeclareAttribute(this, SchemaDocumentationEntity::key, "fleet.schema.common.SchemaDocumentationEntity/key",
                       RTSchemaConstructor(false, false, true, false, false, false, true, false))
    RTdeclareAttribute(this, SchemaDocumentationEntity::moduleName, "fleet.schema.common.SchemaDocumentationEntity/moduleName",
                       RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Each !! throws NullPointerException if a declaration above did not register its attribute.
    // Ids widen from Int to Long for RTget and RTset.
    return SchemaDocumentationEntityGeneratedSchema(RTfindAttribute(this, SchemaDocumentationEntity::documentation)!!.toLong(), RTfindAttribute(this, SchemaDocumentationEntity::key)!!.toLong(), RTfindAttribute(this, SchemaDocumentationEntity::moduleName)!!
    .toLong())
  }
}
