/*
 * Models the outcome of checking a schema as a sealed result, either a success holding warnings or
 * a failure holding violations. Each result also holds a suspend function that gives a query of
 * data checkers for an optional file. Results combine with plus: if either side fails, the sum is
 * a failure. The `wrap` function rewrites every problem but keeps the checker function unchanged.
 */
package fleet.schema.common

import fleet.api.FileAddress
import fleet.kernel.rete.Query

sealed class SchemaCheckingResult<T> {
    protected abstract val dataCheckers: suspend (fromFile: FileAddress?) -> Query<List<SchemaDataChecker<T>>>

    suspend fun dataCheckersFlow(fromFile: FileAddress?): Query<List<SchemaDataChecker<T>>> =
        dataCheckers(fromFile)

    /**
     * Maps each warning or violation lazily through the wrapper, and the result keeps its success
     * or failure kind.
     */
    internal fun wrap(wrapper: (Schema, Schema.Problem) -> Pair<Schema, Schema.Problem>): SchemaCheckingResult<T> =
        when (this) {
            is SchemaCheckingSuccess -> SchemaCheckingSuccess(warnings.map { it.wrap(wrapper) }, dataCheckers)
            is SchemaCheckingFailure -> SchemaCheckingFailure(violations.map { it.wrap(wrapper) }, dataCheckers)
        }

    operator fun plus(other: SchemaCheckingResult<T>): SchemaCheckingResult<T> {
        // Queries the checkers of both results and merges them into one query
        val dataChecks: suspend (FileAddress?) -> Query<List<SchemaDataChecker<T>>> = { fromFile ->
            dataCheckers(fromFile).combineWith(other.dataCheckers(fromFile))
        }
        // For example, a success with warnings w1 plus a failure with violations v1 gives a
        // failure whose violations are w1 followed by v1.
        return when (this) {
            is SchemaCheckingSuccess -> when (other) {
                is SchemaCheckingSuccess -> SchemaCheckingSuccess(
                    warnings = this.warnings + other.warnings,
                    dataCheckers = dataChecks
                )
                is SchemaCheckingFailure -> SchemaCheckingFailure(
                    violations = this.warnings + other.violations,
                    dataCheckers = dataChecks
                )
            }
            is SchemaCheckingFailure -> when (other) {
                is SchemaCheckingSuccess -> SchemaCheckingFailure(
                    violations = this.violations + other.warnings,
                    dataCheckers = dataChecks
                )
                is SchemaCheckingFailure -> SchemaCheckingFailure(
                    violations = this.violations + other.violations,
                    dataCheckers = dataChecks
                )
            }
        }
    }
}
