package fleet.schema.common

import fleet.util.openmap.BoundedOpenMap

// Delegates checks to a schema that is linked later via linkTo.
class SchemaReference : Schema() {
  override val meta: BoundedOpenMap<Meta, Any> = BoundedOpenMap.empty()
  private var _inner: Schema? = null
  /**
   * Throws if linkTo was never called.
   */
  val inner: Schema
    get() = _inner!!

  fun linkTo(target: Schema) {
    _inner = target
  }

  override fun <T> checkInner(node: Checkable<T>): SchemaCheckingResult<T> {
    return inner.check(node)
  }
}

/**
 * The schema that a violation names: a reference names the schema that it links to.
 */
internal fun Schema.dereference(): Schema = if (this is SchemaReference) inner.dereference() else this
