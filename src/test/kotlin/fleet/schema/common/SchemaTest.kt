/*
 * These tests check ValueNode documents against union, array, reference and any schemas, and cover
 * how results combine with plus, default values, schemaForType, stored contributions and data
 * analyzers. Contributions go through ContributionScope into the entity store, which is one list
 * for the whole process, so entities from earlier tests can still be found. Each test names its
 * own data kind. Data-check results are read by collecting each checker's status flow, and log
 * output is read by capturing standard error.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne
import example.ValueNode
import fleet.api.FileAddress
import fleet.kernel.plugins.ContributionScope
import fleet.schema.common.AnalysisStatus.AnalysisFinished
import fleet.schema.common.AnalysisStatus.AnalysisStarted
import fleet.schema.protocol.SchemaDataKind
import fleet.util.openmap.BoundedOpenMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.reflect.typeOf
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertSame
import kotlin.test.assertTrue

class SchemaTest {
  /**
   * ContributionScope keeps no state of its own; its new adds entities to the process-wide store.
   */
  private val plugin = ContributionScope()
  /**
   * A union that accepts only String; a failure against it reads "Expected one of: 'String'".
   */
  private val strings = schema { canBe(String::class) }
  private val file = FileAddress("a.colors")

  /**
   * A highlight that is not a Schema.Problem, so it is expected in a result's highlights but not
   * in its problems.
   */
  private object Lens : Schema.CodeVisionHighlight
  /**
   * One shared object, so the expected and actual highlights compare equal.
   */
  private object UnknownColor : SimpleProblem("unknown color", Severity.Warning)

  /** Knows the colors that its updates give; marks an unknown one with a problem and a lens. */
  private class ColorAnalyzer(val updates: () -> Flow<Set<String>>?) : DependantSchemaDataAnalyzer<String, Any?, Set<String>> {
    /**
     * Depending on the test, the lambda returns null, returns a flow, or throws at this call.
     */
    override suspend fun updatesFlow(value: String, node: Any?, fileAddress: FileAddress?) = updates()
    /**
     * A known color gives null; an unknown one gives two highlights over 0 to 1: the problem and
     * the lens.
     */
    override suspend fun getActualResult(value: String, node: Any?, known: Set<String>, fileAddress: FileAddress?) =
      if (value in known) null
      else SchemaAnalysisResult(listOf(SchemaAnalysisHighlight(0, 1, UnknownColor),
                                       SchemaAnalysisHighlight(0, 1, Lens)))
  }

  /**
   * Fails the test unless the result is a failure, then pairs each violation's node value with its
   * message.
   */
  private fun messages(result: SchemaCheckingResult<Any?>) =
    assertIs<SchemaCheckingFailure<Any?>>(result).violations.map { it.node to it.problem.message }.toList()

  /**
   * Gives one list per data checker, holding that checker's statuses in order; passing null checks
   * without a file.
   */
  private suspend fun statuses(result: SchemaCheckingResult<Any?>, fromFile: FileAddress? = file) =
    result.dataCheckersFlow(fromFile).value.map { it.analysisStatusFlow().toList() }

  /**
   * Puts a buffer in place of System.err while the block runs and returns what was written to it.
   */
  private fun stderrOf(block: suspend () -> Unit): String {
    val saved = System.err
    val err = ByteArrayOutputStream()
    // Autoflush makes each write reach the buffer before toString reads it.
    System.setErr(PrintStream(err, true))
    try {
      runBlocking { block() }
    } finally {
      // Restored in finally, so a failed assertion inside the block still gives back the real
      // stream.
      System.setErr(saved)
    }
    return err.toString()
  }

  @Test
  fun `a node is checked against a schema`() {
    assertIs<SchemaCheckingSuccess<Any?>>(AnySchema().check(ValueNode(listOf(1, "a"))))
    assertIs<SchemaCheckingSuccess<Any?>>(strings.check(ValueNode("a")))
    // Linking the reference after the array is built makes a schema for arrays nested to any
    // depth.
    val tree = SchemaReference()
    val lists = ArraySchema { tree }
    tree.linkTo(lists)
    assertIs<SchemaCheckingSuccess<Any?>>(lists.check(ValueNode(listOf(listOf<Any>(), listOf(listOf<Any>())))))
    // "leaf" sits inside an inner array, where the reference hands it to lists, which refuses a
    // non-array.
    val violation = assertIs<SchemaCheckingFailure<Any?>>(lists.check(ValueNode(listOf(listOf("leaf"))))).violations.single()
    assertEquals("leaf" to "Expected an array", violation.node to violation.problem.message)
    // The violation names the schema that refused it, the one the reference points to, not the
    // reference.
    assertSame(lists, violation.schema)
    // Only the reference holds this ArraySchema; the check after System.gc() expects it to still
    // be reached through the link.
    val linkedOnly = SchemaReference().apply { linkTo(ArraySchema { strings }) }
    System.gc()
    assertIs<SchemaCheckingSuccess<Any?>>(linkedOnly.check(ValueNode(listOf("a"))))
  }

  @Test
  fun `arrays check each element, refuse a non-array and pass an empty one`() {
    val array = ArraySchema { strings }
    // Only element 2 fails, and the violation's node is the element's value, not its index.
    assertEquals(listOf<Pair<Any?, String>>(2 to "Expected one of: 'String'"), messages(array.check(ValueNode(listOf("a", 2, "b")))))
    // The violation carries the element schema, not the array.
    assertSame(strings, assertIs<SchemaCheckingFailure<Any?>>(array.check(ValueNode(listOf(2)))).violations.single().schema)
    assertEquals(listOf<Pair<Any?, String>>("a" to "Expected an array"), messages(array.check(ValueNode("a"))))
    assertIs<SchemaCheckingSuccess<Any?>>(array.check(ValueNode(emptyList<Any>())))
  }

  @Test
  fun `a union that matches none of its classes says what it expected`() {
    val union = schema {
      canBe(String::class)
      canBe(Long::class)
    }
    // 1.5 is a Double, neither String nor Long, so the message lists both class names quoted, in
    // the order they were added.
    val violation = assertIs<SchemaCheckingFailure<Any?>>(union.check(ValueNode(1.5))).violations.single()
    assertEquals("Expected one of: 'String', 'Long'", violation.problem.message)
    assertEquals(Severity.Error, violation.problem.severity)
  }

  @Test
  fun `plus keeps a success only when both sides succeed`() {
    val any = AnySchema()
    // warn gives a success that carries one warning.
    val warning = any.warn(ValueNode("w"), SimpleProblem("careful", Severity.Warning))
    val failure = strings.check(ValueNode(1))
    // Successes combine into a success whose warnings are joined in operand order.
    val both = assertIs<SchemaCheckingSuccess<Any?>>(warning + any.check(ValueNode("x")) + warning)
    assertEquals(listOf("careful", "careful"), both.warnings.map { it.problem.message }.toList())
    // A failure on either side gives a failure, and the warning joins the violations in operand
    // order.
    assertEquals(listOf("w" to "careful", 1 to "Expected one of: 'String'"), messages(warning + failure))
    assertEquals(listOf(1 to "Expected one of: 'String'", "w" to "careful"), messages(failure + warning))
    // Two failures keep both of their violations.
    assertEquals(2, messages(failure + failure).size)
  }

  @Test
  fun `a schema keeps the meta and default value set in its context`() {
    val kind = SchemaDataKind("defaults")
    val array = ArraySchema {
      it.addMeta(toMeta(kind))
      // A plain value is given here, and the test expects it back through defaultValue.value.
      it.setDefaultValue(listOf("red"))
      strings
    }
    assertEquals(kind, array.meta[SchemaDataKindMetaKey])
    assertEquals(listOf("red"), array.defaultValue.value)
  }

  @Test
  fun `a default value is either absent or given, and never wrapped twice`() {
    assertEquals(false, SchemaDefaultValue.noValue<Int>().isExists)
    assertFailsWith<UnsupportedOperationException> { SchemaDefaultValue.noValue<Int>().value }
    assertEquals(3, SchemaDefaultValue.of(3).value)
    val context = Schema.DefaultValueContext<Any>()
    // An already wrapped value passed through the Any overload is refused.
    assertFailsWith<IllegalArgumentException> { context.setDefaultValue(SchemaDefaultValue.of(3) as Any) }
    context.setDefaultValue(SchemaDefaultValue.of(3))
    assertEquals(3, context.defaultValue.value)
  }

  @Test
  fun `a schema for a type comes from the kind's provider or follows the type`() {
    val kind = SchemaDataKind("defined")
    val defined = AnySchema()
    // With no provider for the kind, List<String> becomes an array with the meta on it and a
    // String-only union for its elements, so [1] fails.
    val byType = assertIs<ArraySchema>(schemaForType(typeOf<List<String>>(), toMeta(kind)))
    assertEquals(kind, byType.meta[SchemaDataKindMetaKey])
    assertIs<SchemaCheckingSuccess<Any?>>(byType.check(ValueNode(listOf("a"))))
    assertIs<SchemaCheckingFailure<Any?>>(byType.check(ValueNode(listOf(1))))
    plugin.schemaDefinitionProvider(kind) {
      object : SchemaDefinitionProvider<Any> {
        override fun defineSchema(dataType: kotlin.reflect.KType, defaultValue: SchemaDefaultValue<Any>, meta: BoundedOpenMap<Schema.Meta, Any>) = defined
      }
    }
    // Once a provider is registered, schemaForType returns its schema, whatever the type.
    assertSame(defined, schemaForType(typeOf<List<String>>(), toMeta(kind)))
  }

  @Test
  fun `contributions are stored and found again`() {
    val kind = SchemaDataKind("stored")
    val analyzer = ColorAnalyzer { null }
    val provider = object : SchemaDefinitionProvider<Any> {
      override fun defineSchema(dataType: kotlin.reflect.KType, defaultValue: SchemaDefaultValue<Any>, meta: BoundedOpenMap<Schema.Meta, Any>) = strings
    }
    val names = object : DynamicSchemaProvider {
      override val key = "colors"
      override fun values(contexts: List<String>?) = setOf("a")
    }
    plugin.schemaDataAnalyzer(kind) { analyzer }
    plugin.schemaDefinitionProvider(kind) { provider }
    plugin.schemaRootByFile { strings }
    plugin.dynamicSchemaProvider(names)
    // The first entity of this type runs its generated registrar, which declares the attributes
    // that the lookup on key relies on.
    plugin.new(SchemaDocumentationEntity::class) {
      key = "colors"
      documentation = Result.success("docs")
      moduleName = "colors"
    }
    assertEquals(listOf<Any>(analyzer), kind.dataAnalyzers)
    assertSame(provider, kind.definitionProvider)
    assertSame(strings, file.schemaFor())
    assertSame(names, lookupOne(DynamicSchemaProviderHolder::key, "colors")?.provider)
    assertEquals(listOf("colors"), lookup(SchemaDocumentationEntity::key, "colors").map { it.moduleName })
  }

  @Test
  fun `each registered analyzer checks the data of each checked value`() = runBlocking {
    val kind = SchemaDataKind("color")
    plugin.schemaDataAnalyzer(kind) { ColorAnalyzer { flowOf(setOf("red")) } }
    // The meta puts the kind on the element union, so each checked string gets one checker for
    // each registered analyzer.
    val colors = ArraySchema { schema { addMeta(toMeta(kind)); canBe(String::class) } }
    val finished = AnalysisFinished(listOf(SchemaAnalysisHighlight(0, 1, UnknownColor), SchemaAnalysisHighlight(0, 1, Lens)))
    // "red" is known and finishes with no highlights; "blue" finishes with the problem and the
    // lens.
    assertEquals(listOf(listOf(AnalysisStarted, AnalysisFinished(emptyList())), listOf(AnalysisStarted, finished)),
                 statuses(colors.check(ValueNode(listOf("red", "blue"))), null))
    // problems keep only the highlights that are problems, so the lens is dropped.
    assertEquals(finished.highlights.take(1), finished.problems)
  }

  @Test
  fun `an analyzer that throws is logged and one with no updates still finishes`() {
    val kind = SchemaDataKind("failing")
    // One analyzer throws when asked for updates, one gives a flow that throws when collected, and
    // one gives a flow with no values.
    plugin.schemaDataAnalyzer(kind) { ColorAnalyzer { error("no updates to give") } }
    plugin.schemaDataAnalyzer(kind) { ColorAnalyzer { flow { throw IllegalStateException("broken updates") } } }
    plugin.schemaDataAnalyzer(kind) { ColorAnalyzer { emptyFlow() } }
    val result = schema { addMeta(toMeta(kind)); canBe(String::class) }.check(ValueNode("red"))
    // Each of the three gives one finished status with no highlights and no started status.
    val log = stderrOf { assertEquals(List(3) { listOf(AnalysisFinished(emptyList())) }, statuses(result)) }
    // The log has to name both errors and the analyzer's class.
    assertTrue("no updates to give" in log && "broken updates" in log && "ColorAnalyzer" in log, log)
  }

  @Test
  fun `a schema without data checks warns when its kind has analyzers`() {
    val kind = SchemaDataKind("unsupported")
    plugin.schemaDataAnalyzer(kind) { ColorAnalyzer { null } }
    // AnySchema gives no data checkers, and because its kind has an analyzer it is expected to log
    // a warning.
    val log = stderrOf { assertEquals(emptyList(), statuses(AnySchema(toMeta(kind)).check(ValueNode("red")))) }
    assertTrue("AnySchema not support custom data checks" in log, log)
  }
}
