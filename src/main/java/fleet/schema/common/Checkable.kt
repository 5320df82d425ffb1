/*
 * Abstracts a node being checked: its value, a null test, and property, element and typed views
 * that may return null.
 */
package fleet.schema.common

import kotlin.reflect.KClass

interface Checkable<T>{
  val value: T

  data class Property<T>(
    val whole: T, val key: Checkable<T>, val value: Checkable<T>
  )

  fun isNull(): Boolean

  fun asMap(): List<Property<T>>?

  fun asList(): List<Checkable<T>>?

  fun <R : Any> asOf(kClass: KClass<R>): R?
}
