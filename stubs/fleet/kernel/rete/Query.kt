// Stand-in for the host's reactive query engine: a query here holds one value that does not change.
package fleet.kernel.rete

class Query<out T> internal constructor(val value: T)

fun <T> queryOf(value: T): Query<T> = Query(value)
