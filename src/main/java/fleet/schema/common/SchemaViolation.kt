/*
 * Pairs a node with the schema and problem it violates; wrap replaces both through a function and
 * keeps the node.
 */
package fleet.schema.common

data class SchemaViolation<out T>(val node: T, val schema: Schema, val problem: Schema.Problem) {

  fun wrap(wrapper: (Schema, Schema.Problem) -> Pair<Schema, Schema.Problem>): SchemaViolation<T> = wrapper(schema, problem).let { (schema, problem) ->
    SchemaViolation(node, schema, problem)
  }
}
