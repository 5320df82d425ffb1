/*
 * Turns a dependant checker's stream of new values into a stream of analysis statuses, where each
 * value yields a started status and then a finished one with highlights. Conflation keeps only the
 * latest value while one is still being processed. A failing or empty stream ends with a finished
 * status that has no highlights.
 */
package fleet.schema.common

import fleet.api.FileAddress
import fleet.util.async.catching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.transform

internal suspend fun <V, T> collectUpdates(
  checker: SchemaDataAnalyzer<*, *>,
  value: V,
  node: T,
  fileAddress: FileAddress?,
  analyzer: SchemaDataAnalyzer<*, *>
): Flow<AnalysisStatus> {
  // This cast fails with ClassCastException if checker is not a DependantSchemaDataAnalyzer, and
  // it types checker for the calls below.
  checker as DependantSchemaDataAnalyzer<V, T, Any?>
  val updatesFlowResult = catching { checker.updatesFlow(value, node, fileAddress) }
  updatesFlowResult.onFailure { cause: Throwable ->
    logger.error(cause) { "Cannot get updates flow for '${analyzer::class.simpleName}'" }
  }

  // A failed lookup becomes an empty flow, so onEmpty below still reports a finished status with
  // no highlights.
  val updatesFlow = updatesFlowResult.getOrNull() ?: emptyFlow()

  // catch comes after transform, so it also handles errors from updateValue; onEmpty comes last,
  // so a flow that catch has already emitted into is not treated as empty.
  return updatesFlow
    .conflate()
    .transform { newValue ->
      emitAll(analyzer.updateValue(checker, value, node, newValue, fileAddress))
    }
    .catch(checkerErrorHandler(analyzer))
    .onEmpty(emptyHandler())
}

/**
 * One update of the analyzer's knowledge: started, then finished with the highlights that the
 * analyzer gives for it.
 */
internal fun <V, T> SchemaDataAnalyzer<*, *>.updateValue(
  checker: DependantSchemaDataAnalyzer<V, T, Any?>,
  value: V,
  node: T,
  known: Any?,
  fileAddress: FileAddress?
): Flow<AnalysisStatus> = flow {
  emit(AnalysisStatus.AnalysisStarted)
  // A null result from getActualResult counts as no highlights.
  emit(AnalysisStatus.AnalysisFinished(checker.getActualResult(value, node, known, fileAddress)?.highlights.orEmpty()))
}

/**
 * Logs the failure and emits a finished status with no highlights, so a started analysis still
 * gets a finished status.
 */
internal fun checkerErrorHandler(analyzer: SchemaDataAnalyzer<*, *>): suspend FlowCollector<AnalysisStatus>.(Throwable) -> Unit =
  { cause ->
    logger.error(cause) { "Analysis by '${analyzer::class.simpleName}' failed" }
    emit(AnalysisStatus.AnalysisFinished(emptyList()))
  }

internal fun emptyHandler(): suspend FlowCollector<AnalysisStatus>.() -> Unit =
  { emit(AnalysisStatus.AnalysisFinished(emptyList())) }
