// The host's part, done by hand: one plugin's contributions are registered in a ContributionScope,
// then a few documents of plain Kotlin values are checked and what the library reports is printed.
package example

import com.jetbrains.rhizomedb.lookupOne
import fleet.api.FileAddress
import fleet.kernel.plugins.ContributionScope
import fleet.schema.common.*
import fleet.schema.protocol.SchemaDataKind
import fleet.util.openmap.BoundedOpenMap
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** A document node over plain Kotlin values: lists, strings and numbers. */
class ValueNode(override val value: Any?) : Checkable<Any?> {
  /**
   * Only a null value counts as null; an empty list or empty string does not.
   */
  override fun isNull() = value == null
  /**
   * These documents have no maps, so no node is ever offered as an object.
   */
  override fun asMap(): List<Checkable.Property<Any?>>? = null
  /**
   * Only a List value has children, each wrapped in its own node; strings and numbers give null.
   */
  override fun asList() = (value as? List<*>)?.map(::ValueNode)

  /**
   * The cast runs only on a value that kClass accepted, or on null, so asOf returns null for any
   * other class.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <R : Any> asOf(kClass: KClass<R>) = value.takeIf(kClass::isInstance) as R?
}

/**
 * SchemaDataKind is equal by name, so any other kind named "color" finds the same contributions.
 */
val color = SchemaDataKind("color")

/** A color is a string. */
object ColorDefinition : SchemaDefinitionProvider<String> {
  // dataType and defaultValue are ignored; the result is a union that accepts only String.
  override fun defineSchema(dataType: KType, defaultValue: SchemaDefaultValue<String>, meta: BoundedOpenMap<Schema.Meta, Any>) =
    schema {
      // Keeping the meta keeps the color kind on the schema, which UnionSchema.checkData reads to
      // find the kind's analyzers.
      addMeta(meta)
      canBe(String::class)
    }
}

/** Knows the palette's colors and warns of any other. */
object PaletteAnalyzer : DependantSchemaDataAnalyzer<String, Any?, Set<String>> {
  /**
   * One fixed set is emitted once, and getActualResult receives it as known.
   */
  override suspend fun updatesFlow(value: String, node: Any?, fileAddress: FileAddress?) = flowOf(setOf("red", "green", "blue"))

  /**
   * A known color gives no highlights; any other value gets one warning over its whole text, so
   * "purple" is marked from 0 to 6.
   */
  override suspend fun getActualResult(value: String, node: Any?, known: Set<String>, fileAddress: FileAddress?) =
    if (value in known) SchemaAnalysisResult.NO_HIGHLIGHTS
    else SchemaAnalysisResult.singleHighlight(0, value.length.toLong(), SimpleProblem("Unknown color '$value'", Severity.Warning))
}

/**
 * values ignores its contexts and always returns the same three names.
 */
object ColorNames : DynamicSchemaProvider {
  override val key = "colors"
  override fun values(contexts: List<String>?) = setOf("red", "green", "blue")
}

fun main() = runBlocking {
  val plugin = ContributionScope()
  // schemaForType, called on the next line, finds ColorDefinition through the color kind in the
  // meta and uses it for the element schema.
  plugin.schemaDefinitionProvider(color) { ColorDefinition }
  val palette = ArraySchema { schemaForType(typeOf<String>(), toMeta(color)) }
  // UnionSchema.checkData reads this kind's analyzers when a value is checked and keeps only the
  // DependantSchemaDataAnalyzer ones.
  plugin.schemaDataAnalyzer(color) { PaletteAnalyzer }
  // The block ignores which file is asked for and returns palette every time.
  plugin.schemaRootByFile { palette }
  plugin.dynamicSchemaProvider(ColorNames)

  val file = FileAddress("palette.colors")
  // The !! throws if no root schema was found for the file.
  val schema = file.schemaFor()!!
  println("schema for ${file.path}: ${schema::class.simpleName} of ${(schema as ArraySchema).valueSchema::class.simpleName}")
  // The cases are all known colors, one unknown color, a number among strings, a bare string and
  // an empty array; for example, 7 fails the String-only union.
  for (document in listOf(listOf("red", "blue"), listOf("red", "purple"), listOf("red", 7), "red", emptyList<Any>())) {
    println("$document:")
    when (val result = schema.check(ValueNode(document))) {
      is SchemaCheckingFailure -> result.violations.forEach { println("  violation at ${it.node}: ${it.problem.message}") }
      is SchemaCheckingSuccess -> {
        result.warnings.forEach { println("  warning at ${it.node}: ${it.problem.message}") }
        // The Query holds a fixed list, so value reads the checkers directly.
        for (checker in result.dataCheckersFlow(file).value) {
          // toList collects every status; for "purple" that is "started", then "finished" with the
          // unknown-color message.
          val statuses = checker.analysisStatusFlow().toList().map { status ->
            when (status) {
              AnalysisStatus.AnalysisStarted -> "started"
              is AnalysisStatus.AnalysisFinished -> "finished ${status.problems.map { (it.highlight as Schema.Problem).message }}"
            }
          }
          println("  data check of ${checker.node}: $statuses")
        }
      }
    }
  }
  // With nothing registered under "colors", the ?. chain prints null.
  println("dynamic provider 'colors': ${lookupOne(DynamicSchemaProviderHolder::key, "colors")?.provider?.values(null)}")
}
