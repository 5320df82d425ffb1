/*
 * Represents schema analysis as either started, or finished with the highlights it collected.
 */
package fleet.schema.common

sealed interface AnalysisStatus {
  object AnalysisStarted : AnalysisStatus
  data class AnalysisFinished(val highlights: List<SchemaAnalysisHighlight>) : AnalysisStatus {
    /**
     * Computed once at construction; declared in the body, it is left out of equals, hashCode and
     * toString.
     */
    val problems =
      highlights.filter { it.highlight is Schema.Problem }

  }
}
