/*
 * Pairs an id and node with a schema and a status flow that is created only when requested.
 */
package fleet.schema.common

import kotlinx.coroutines.flow.Flow

data class SchemaDataChecker<T>(
  val id: Long,
  val node: T,
  private val schema: Schema,
  private val statusFlow: suspend () -> Flow<AnalysisStatus>
) {
  suspend fun analysisStatusFlow(): Flow<AnalysisStatus> = statusFlow()

  /**
   * Equality and hash use only id and node, so differing schemas or status sources still compare
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    return this === other || (other is SchemaDataChecker<*> && id == other.id && node == other.node)
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (node?.hashCode() ?: 0)
    return result
  }
}
