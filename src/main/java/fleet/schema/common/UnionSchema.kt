package fleet.schema.common

import fleet.api.FileAddress
import fleet.kernel.rete.Query
import fleet.kernel.rete.queryOf
import fleet.util.openmap.BoundedOpenMap
import kotlin.reflect.KClass

/**
 * The schema of single values: a node passes when it is one of the classes that it can be.
 */
class UnionSchema internal constructor(context: Context) : Schema() {
  class Context : Schema.Context() {
    internal val classes = mutableListOf<KClass<out Any>>()

    fun canBe(kClass: KClass<out Any>) {
      classes += kClass
    }
  }

  override val meta: BoundedOpenMap<Meta, Any> = context.meta
  val classes: List<KClass<out Any>> = context.classes.toList()

  override fun <T> checkInner(node: Checkable<T>): SchemaCheckingResult<T> {
    if (classes.any { node.asOf(it) != null }) return succeed()
    val expected = classes.map { it.simpleName ?: it.toString() }.joinToString(transform = QuoteAndJoinLambda)
    return fail(node, SimpleProblem("Expected one of: $expected", Severity.Error))
  }

  /**
   * Each analyzer registered for the data kind in meta checks the value that matched.
   */
  override suspend fun <T> checkData(node: Checkable<T>, fileAddress: FileAddress?): Query<List<SchemaDataChecker<T>>> {
    val value = classes.firstNotNullOfOrNull { node.asOf(it) } ?: return queryOf(emptyList())
    val analyzers = meta[SchemaDataKindMetaKey]?.dataAnalyzers.orEmpty().filterIsInstance<DependantSchemaDataAnalyzer<*, *, *>>()
    return queryOf(analyzers.mapIndexed { index, analyzer ->
      SchemaDataChecker(index.toLong(), node.value, this) { collectUpdates(analyzer, value, node.value, fileAddress, analyzer) }
    })
  }
}

fun schema(block: UnionSchema.Context.() -> Unit): UnionSchema = UnionSchema(UnionSchema.Context().apply(block))
