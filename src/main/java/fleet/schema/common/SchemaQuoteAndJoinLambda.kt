package fleet.schema.common

/**
 * Wraps the value's text in single quotes: abc becomes 'abc'.
 */
private val QuoteAndJoinLambda = { it: Any -> "'$it'" }
