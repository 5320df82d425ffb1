/*
 * Builds a query whose list holds this query's elements followed by the other query's,
 * concatenated through an untyped lambda.
 */
package fleet.schema.common

import fleet.kernel.rete.Query
import fleet.kernel.rete.queryOf

private val CombineWithLambda: (Pair<List<Any>, List<Any>>) -> List<Any> = { (left, right) -> left + right }

@Suppress("UNCHECKED_CAST")
internal fun <T : Any> Query<List<T>>.combineWith(other: Query<List<T>>): Query<List<T>> =
  queryOf(CombineWithLambda(value to other.value) as List<T>)
