/*
 * Holds a passing result's warnings, which `plus` turns into violations when joined with a
 * failure.
 */
package fleet.schema.common

import fleet.api.FileAddress
import fleet.kernel.rete.Query

class SchemaCheckingSuccess<T>(
  val warnings: Sequence<SchemaViolation<T>>,
  override val dataCheckers: suspend (fromFile: FileAddress?) -> Query<List<SchemaDataChecker<T>>>)
  : SchemaCheckingResult<T>()
