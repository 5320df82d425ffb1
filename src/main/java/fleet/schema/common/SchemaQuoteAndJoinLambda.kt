/*
 * Wraps a value's string form in single quotes, so 5 becomes '5'.
 */
package fleet.schema.common

internal val QuoteAndJoinLambda = { it: Any -> "'$it'" }
