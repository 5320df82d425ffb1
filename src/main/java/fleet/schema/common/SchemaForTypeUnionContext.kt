package fleet.schema.common

/**
 * The union accepts plain String values.
 */
private val SchemaForTypeUnionContext: UnionSchema.Context.() -> Unit = { canBe(String::class) }
