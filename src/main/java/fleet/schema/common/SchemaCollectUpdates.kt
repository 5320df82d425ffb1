package fleet.schema.common

import fleet.api.FileAddress
import fleet.util.async.catching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.transform

internal suspend fun <V, T> collectUpdates(
  checker: SchemaDataAnalyzer,
  value: V,
  node: T,
  fileAddress: FileAddress,
  analyzer: SchemaDataAnalyzer
): Flow<AnalysisStatus> {
  // Only the analyzer class is checked at runtime here; the type arguments V, T and Any? are not
  // verified.
  checker as DependantSchemaDataAnalyzer<V, T, Any?>
  val updatesFlowResult = catching { checker.updatesFlow(value, node, fileAddress) }
  updatesFlowResult.onFailure { cause: Throwable ->
    logger.error(cause) { "Cannot get updates flow for '${analyzer::class.simpleName}'" }
  }

  // A failure to obtain updates is logged and treated as no updates, so the empty handler still
  // runs.
  val updatesFlow = updatesFlowResult.getOrNull() ?: emptyFlow()

  return updatesFlow
    .conflate()
    .transform { newValue ->
      emitAll(analyzer.updateValue(checker, value, node, newValue, fileAddress))
    }
    .catch(checkerErrorHandler(analyzer))
    .onEmpty(emptyHandler())
}
