/*
 * Supplies a set of string values for a key, given optional contexts.
 */
package fleet.schema.common

interface DynamicSchemaProvider {
  val key: String

  fun values(contexts: List<String>?): Set<String>?
}
