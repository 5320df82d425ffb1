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
    // Both supertypes are registered before any attribute is touched.
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(SchemaDataAnalyzerEntity::class)
    // If an attribute for this property already exists, the property is bound to it.
    val kindAttr: Int? = RTfindAttribute(SchemaDataAnalyzerEntity::kind)
    if (kindAttr != null) RTaddPropertyToAttribute(kindAttr, SchemaDataAnalyzerEntity::kind)
    val analyzerAttr: Int? = RTfindAttribute(SchemaDataAnalyzerEntity::analyzer)
    if (analyzerAttr != null) RTaddPropertyToAttribute(analyzerAttr, SchemaDataAnalyzerEntity::
        analyzer)
    RTdeclareAttribute(SchemaDataAnalyzerEntity::analyzer, "fleet.schema.common.SchemaDataAnalyzerEntity/analyzer",
        RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // This differs from the analyzer declaration only in the third flag.
    RTdeclareAttribute(SchemaDataAnalyzerEntity::kind, "fleet.schema.common.SchemaDataAnalyzerEntity/kind",
        RTSchemaConstructor(false, false, true, false, false, false, true, false))
    // Both attributes are declared above, so these lookups should succeed. The !! throws if one is
    // still missing.
    return SchemaDataAnalyzerEntityGeneratedSchema(RTfindAttribute(SchemaDataAnalyzerEntity::
        analyzer)!!.toLong(), RTfindAttribute(SchemaDataAnalyzerEntity::kind)!!.toLong())
  }
}
