/*
 * A problem that is only a fixed message and severity; it is open, so objects can subclass it.
 */
package fleet.schema.common

open class SimpleProblem(override val message: String, override val severity: Severity) : Schema.Problem
