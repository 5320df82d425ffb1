/*
 * Validates a node against a schema in two stages. check runs the subclass's checkInner first. On
 * success, its file-dependent data checks are joined with those from checkData; a failure is
 * returned unchanged. The helpers succeed, warn and fail build results, and warn and fail enforce
 * the matching problem severity. Context and DefaultValueContext collect metadata and a default
 * value.
 */
package fleet.schema.common

import fleet.api.FileAddress
import fleet.kernel.rete.Query
import fleet.kernel.rete.queryOf
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.MutableBoundedOpenMap
import fleet.util.openmap.merge

sealed class Schema {
    sealed interface AnalysisHighlight

    interface Problem : Schema.AnalysisHighlight {
        val message: String
        val severity: Severity
    }

    interface Meta

    interface CodeVisionHighlight : Schema.AnalysisHighlight

    abstract val meta: BoundedOpenMap<Schema.Meta, Any>

    /**
     * The new data-check lambda is lazy: neither the inner checks nor checkData run until a caller
     * supplies a file address.
     */
    fun <T> check(node: Checkable<T>): SchemaCheckingResult<T> {
        val inner: SchemaCheckingResult<T> = checkInner(node)
        return when (inner) {
            is SchemaCheckingSuccess<T> -> SchemaCheckingSuccess(inner.warnings, { fileAddress: FileAddress? ->
                inner.dataCheckersFlow(fileAddress).combineWith(checkData(node, fileAddress))
            })
            is SchemaCheckingFailure -> inner
        }
    }

    protected abstract fun <T> checkInner(node: Checkable<T>): SchemaCheckingResult<T>

    /**
     * The default supports no custom data analyzers. A non-empty analyzer list in meta only logs a
     * warning, and the result is always an empty query.
     */
    protected open suspend fun <T> checkData(node: Checkable<T>, fileAddress: FileAddress?): Query<List<SchemaDataChecker<T>>> {
        val dataAnalyzers = meta[SchemaDataKindMetaKey]?.dataAnalyzers.takeIf {
            !it.isNullOrEmpty()
        }
        if (dataAnalyzers != null) logger.warn { "${this::class.simpleName} not support custom data checks" }
        return queryOf(emptyList())
    }

    open class Context {
        var meta: MutableBoundedOpenMap<Schema.Meta, Any> = MutableBoundedOpenMap.empty()
            internal set

        fun addMeta(meta: BoundedOpenMap<Schema.Meta, Any>) {
            // Replaces the stored map with the merged result converted back to mutable form.
            this.meta = merge(this.meta, meta).mutable()
        }
    }

    open class DefaultValueContext<T> : Schema.Context() {
        internal var defaultValue: SchemaDefaultValue<T> = SchemaDefaultValue.noValue()
            private set

        fun setDefaultValue(value: T) {
            // Rejects an already wrapped value. With a generic T, a SchemaDefaultValue argument
            // can bind to this overload and would otherwise be wrapped twice.
            require(value !is SchemaDefaultValue<*>)
            this.defaultValue = SchemaDefaultValue.of(value)
        }

        fun setDefaultValue(value: SchemaDefaultValue<T>) {
            this.defaultValue = value
        }
    }



    /**
     * By default, the data checks yield an empty list for any file address.
     */
    internal fun <T> succeed(dataChecks: suspend (FileAddress?) -> Query<List<SchemaDataChecker<T>>> = { _: FileAddress? -> queryOf(emptyList()) }): SchemaCheckingSuccess<T> {
        return SchemaCheckingSuccess(emptySequence(), dataChecks)
    }

    internal fun <T> warn(node: Checkable<T>, problem: Schema.Problem): SchemaCheckingSuccess<T> {
        return warn(node.value, problem)
    }

    private fun <T> warn(node: T, problem: Schema.Problem): SchemaCheckingSuccess<T> {
        // Only non-error problems pass. The single violation is built only when the warnings
        // sequence is iterated.
        require(problem.severity != Severity.Error) { "Schema.warn was called with an error problem." }
        return SchemaCheckingSuccess(sequence {
            yield(SchemaViolation(node, dereference(), problem))
        }, { _: FileAddress? ->
            queryOf(emptyList())
        })
    }

    internal fun <T> fail(node: Checkable<T>, problem: Schema.Problem): SchemaCheckingFailure<T> {
        return fail(node.value, problem)
    }

    private fun <T> fail(node: T, problem: Schema.Problem): SchemaCheckingFailure<T> {
        // Mirrors warn: only Error severity is accepted.
        require(problem.severity == Severity.Error) { "Schema.fail was called with a non-error problem of type ${problem.severity}" }
        return SchemaCheckingFailure(sequence {
            yield(SchemaViolation(node, dereference(), problem))
        }, { _: FileAddress? ->
            queryOf(emptyList())
        })
    }
}
