/*
 * Union schema setup that allows String as an alternative.
 */
package fleet.schema.common

internal val SchemaForTypeUnionContext: UnionSchema.Context.() -> Unit = { canBe(String::class) }
