/*
 * Backs each property with a database attribute, reading through `RTget` and writing through
 * `RTset`. The attribute ids come from the schema object made by the registrar.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.schema.protocol.SchemaDataKind

public class SchemaDataAnalyzerEntityGeneratedImpl(
  eid: Int, initialized: Boolean, public val entitySchema: SchemaDataAnalyzerEntityGeneratedSchema
) : BaseEntity(eid, SchemaDataAnalyzerEntity::class, initialized),
    SchemaDataAnalyzerEntity {
  /**
   * The cast back to the declared type throws if the stored value has another type.
   */
  public override var analyzer: SchemaDataAnalyzer<*, *>
    get() = RTget(this, entitySchema.analyzerAttr) as SchemaDataAnalyzer<*, *>
    set(it) = RTset(this, entitySchema.analyzerAttr, it)

  public override var kind: SchemaDataKind
    get() = RTget(this, entitySchema.kindAttr) as SchemaDataKind
    set(it) = RTset(this, entitySchema.kindAttr, it)
}
