/*
 * Registers the entity with the schema. It declares the supertypes, links properties to attributes
 * that already exist, and declares both attributes with their names and flags. It then returns a
 * factory built from the resolved attribute ids.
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

public object SchemaDataAnalyzerEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, SchemaDataAnalyzerEntity::class)
    // Linking happens only when the attribute is already known, and a null lookup skips it.
    val kindAttr: Int? = RTfindAttribute(this, SchemaDataAnalyzerEntity::kind)
    if (kindAttr != null) RTaddPropertyToAttribute(this, kindAttr, SchemaDataAnalyzerEntity::kind)
    val analyzerAttr: Int? = RTfindAttribute(this, SchemaDataAnalyzerEntity::analyzer)
    if (analyzerAttr != null) RTaddPropertyToAttribute(this, analyzerAttr, SchemaDataAnalyzerEntity::
        analyzer)
    RTdeclareAttribute(this, SchemaDataAnalyzerEntity::analyzer, "fleet.schema.common.SchemaDataAnalyzerEntity/analyzer",
        RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // Differs from the analyzer declaration only in the third flag, and kind is the one indexed
    // property.
    RTdeclareAttribute(this, SchemaDataAnalyzerEntity::kind, "fleet.schema.common.SchemaDataAnalyzerEntity/kind",
        RTSchemaConstructor(false, false, true, false, false, false, true, false))
    // The `!!` throws if either attribute is still missing after the declarations above.
    return SchemaDataAnalyzerEntityGeneratedSchema(RTfindAttribute(this, SchemaDataAnalyzerEntity::
        analyzer)!!.toLong(), RTfindAttribute(this, SchemaDataAnalyzerEntity::kind)!!.toLong())
  }
}
