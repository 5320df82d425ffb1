package fleet.schema.common

/**
 * Keeps order, left items first: ([1], [2]) gives [1, 2].
 */
private val CombineWithLambda: (Pair<List<Any>, List<Any>>) -> List<Any> = { (left, right) -> left + right }
