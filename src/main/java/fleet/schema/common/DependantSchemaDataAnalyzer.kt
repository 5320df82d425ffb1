/*
 * Extends SchemaDataAnalyzer with a nullable flow of knowledge updates and a result computed from
 * one given piece of that knowledge.
 */
package fleet.schema.common

import fleet.api.FileAddress

import kotlinx.coroutines.flow.Flow

interface DependantSchemaDataAnalyzer<in Value, in Node, Knowledge> : SchemaDataAnalyzer<Value, Node> {
  suspend fun updatesFlow(value: Value, node: Node, fileAddress: FileAddress?): Flow<Knowledge>?
  suspend fun getActualResult(value: Value, node: Node, known: Knowledge, fileAddress: FileAddress?): SchemaAnalysisResult?
}
