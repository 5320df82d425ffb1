// Stand-in for the host's typed open maps: values of several types, each under its own key object.
package fleet.util.openmap

interface Key<V : Any, Domain>

open class BoundedOpenMap<Domain, V : Any> internal constructor(internal open val entries: Map<Key<*, *>, V>) {
  @Suppress("UNCHECKED_CAST")
  operator fun <T : V> get(key: Key<T, Domain>): T? = entries[key] as T?

  fun mutable(): MutableBoundedOpenMap<Domain, V> = MutableBoundedOpenMap(entries.toMutableMap())

  companion object {
    fun <Domain, V : Any> empty(): BoundedOpenMap<Domain, V> = BoundedOpenMap(emptyMap())
  }
}

class MutableBoundedOpenMap<Domain, V : Any> internal constructor(override val entries: MutableMap<Key<*, *>, V>) :
  BoundedOpenMap<Domain, V>(entries) {
  operator fun <T : V> set(key: Key<T, Domain>, value: T) {
    entries[key] = value
  }

  companion object {
    fun <Domain, V : Any> empty(): MutableBoundedOpenMap<Domain, V> = MutableBoundedOpenMap(mutableMapOf())
  }
}

/** The entries of both maps; [b]'s value wins for a key that both hold. */
fun <Domain, V : Any> merge(a: BoundedOpenMap<Domain, V>, b: BoundedOpenMap<Domain, V>): BoundedOpenMap<Domain, V> =
  BoundedOpenMap(a.entries + b.entries)
