/*
 * Schema for arrays that checks every element against one value schema and merges the element
 * results. A builder lambda receives a Context on which it can record meta and a default value,
 * and it returns the element schema to store.
 */
package fleet.schema.common

import fleet.util.openmap.BoundedOpenMap

class ArraySchema : Schema {
  class Context : DefaultValueContext<Iterable<Any>>()

  private object NonArray : SimpleProblem("Expected an array", Severity.Error) {
    override val message: String = "Expected an array"
    override val severity: Severity = Severity.Error
  }

  /**
   * build runs before the pair is split, so the meta and default value stored are whatever build
   * left on the context.
   */
  constructor(build: (Context) -> Schema) : this(Context().let { it to build(it) })

  private constructor(pair: Pair<Context, Schema>) : this(pair.first.meta,
                                                          pair.first.defaultValue,
                                                          pair.second)

  private constructor(meta: BoundedOpenMap<Meta, Any>,
                      defaultValue: SchemaDefaultValue<Iterable<Any>>,
                      valueSchema: Schema) : super() {
    this.meta = meta
    this.valueSchema = valueSchema
    this.defaultValue = defaultValue
  }

  override val meta: BoundedOpenMap<Meta, Any>
  val defaultValue: SchemaDefaultValue<Iterable<Any>>
  val valueSchema: Schema

  override fun <T> checkInner(node: Checkable<T>): SchemaCheckingResult<T> {
    // A node whose asList returns null is treated as not an array and fails with NonArray.
    val list = node.asList() ?: return fail(node, NonArray)
    // An empty array has nothing to check and succeeds
    return list.map {
      valueSchema.check(it)
    }.reduceOrNull {
      r1, r2 ->
      r1 + r2
    } ?: succeed()
  }
}
