/*
 * Ignores its string argument and builds a schema with the String-union setup.
 */
package fleet.schema.common

private val SchemaForTypeWithUnionContext = { it: String ->
  schema(SchemaForTypeUnionContext)
}
