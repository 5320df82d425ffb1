/*
 * Holds an optional default value. It is either the shared NoValue, whose value getter throws
 * UnsupportedOperationException, or a value wrapped by of(), so callers check isExists before
 * reading value.
 */
package fleet.schema.common

sealed interface SchemaDefaultValue<out T> {
  val isExists: Boolean
  val value: T

  object NoValue : SchemaDefaultValue<Any> {
    override val isExists: Boolean = false
    override val value: Any get() = throw UnsupportedOperationException()
  }

  private data class WithValue<out T>(override val value: T) : SchemaDefaultValue<T> {
    override val isExists: Boolean = true
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun <T> noValue(): SchemaDefaultValue<T> = NoValue as SchemaDefaultValue<T>
    fun <T> of(value: T): SchemaDefaultValue<T> = WithValue(value)
  }
}
