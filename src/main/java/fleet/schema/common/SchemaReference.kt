package fleet.schema.common

import fleet.util.openmap.BoundedOpenMap
import java.lang.ref.WeakReference

// Delegates checks to a schema that is linked later via linkTo.
class SchemaReference : Schema() {
  override val meta: BoundedOpenMap<Meta, Any> = BoundedOpenMap.empty()
  private var _inner: WeakReference<Schema>? = null
  /**
   * Throws if linkTo was never called or the target was garbage-collected.
   */
  val inner: Schema
    get() = _inner!!.get()!!

  fun linkTo(target: Schema) {
    // The reference is weak, so the target must be held strongly elsewhere.
    _inner = WeakReference(target)
  }

  override fun <T> checkInner(node: Checkable<T>): SchemaCheckingResult<T> {
    return inner.check(node)
  }
}

/**
 * The schema that a violation names: a reference names the schema that it links to.
 */
internal fun Schema.dereference(): Schema = if (this is SchemaReference) inner.dereference() else this
