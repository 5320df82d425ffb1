/*
 * A checking result that carries schema violations as a sequence and exposes the data-checker
 * query function it receives as its override.
 */
package fleet.schema.common

import fleet.api.FileAddress
import fleet.kernel.rete.Query

@Suppress("MemberVisibilityCanBePrivate")
class SchemaCheckingFailure<T>(val violations: Sequence<SchemaViolation<T>>, dataCheckers: suspend (FileAddress?) -> Query<List<SchemaDataChecker<T>>>) : SchemaCheckingResult<T>() {
  override val dataCheckers: suspend (FileAddress?) -> Query<List<SchemaDataChecker<T>>> = dataCheckers
}
