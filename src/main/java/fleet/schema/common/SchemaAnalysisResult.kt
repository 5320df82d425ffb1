/*
 * Holds the highlight spans produced by schema analysis, with one shared empty result and a
 * factory for a result with a single span.
 */
package fleet.schema.common

data class SchemaAnalysisResult(val highlights: List<SchemaAnalysisHighlight>) {
  companion object {
    val NO_HIGHLIGHTS = SchemaAnalysisResult(emptyList())

    fun singleHighlight(startOffset: Long, endOffset: Long, highlight: Schema.AnalysisHighlight): SchemaAnalysisResult {
      return SchemaAnalysisResult(listOf(SchemaAnalysisHighlight(startOffset, endOffset, highlight)))
    }
  }
}
