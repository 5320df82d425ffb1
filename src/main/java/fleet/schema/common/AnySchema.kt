/*
 * Schema that accepts every node, succeeding without inspecting it; meta defaults to empty.
 */
package fleet.schema.common

import fleet.util.openmap.BoundedOpenMap

class AnySchema(override val meta: BoundedOpenMap<Schema.Meta, Any> = BoundedOpenMap.empty()) : Schema() {
  override fun <T> checkInner(node: Checkable<T>): SchemaCheckingSuccess<T> = succeed()
}
