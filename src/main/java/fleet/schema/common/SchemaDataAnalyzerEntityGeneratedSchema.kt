/*
 * Factory that holds both attribute ids and passes itself to each entity it creates.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class SchemaDataAnalyzerEntityGeneratedSchema(
  public val analyzerAttr: Long, public val kindAttr: Long
) : EntityFactory {
  public override fun create(eid: Int, initialized: Boolean): Entity =
      SchemaDataAnalyzerEntityGeneratedImpl(eid, initialized, this)
}
