/*
 * Pairs an analysis highlight with the offset range it covers.
 */
package fleet.schema.common

data class SchemaAnalysisHighlight(
    val startOffset: Long,
    val endOffset: Long,
    val highlight: Schema.AnalysisHighlight
)
