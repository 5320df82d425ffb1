/*
 * Registers schema analyzers, per-file schema providers, definition providers and dynamic schema
 * providers as database entities through contribution points, then reads them back by data kind or
 * file address.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne

import fleet.api.FileAddress
import fleet.kernel.plugins.ContributionPoint
import fleet.kernel.plugins.ContributionScope
import fleet.schema.protocol.SchemaDataKind

@ContributionPoint
fun ContributionScope.schemaDataAnalyzer(kind: SchemaDataKind, analyzer: () -> SchemaDataAnalyzer<*, *>) {
  new(SchemaDataAnalyzerEntity::class) {
    this.kind = kind
    // The factory runs once at registration, so every lookup for this kind gets the same analyzer
    // instance.
    this.analyzer = analyzer()
  }
}

@ContributionPoint
fun ContributionScope.schemaRootByFile(provider: (FileAddress) -> Schema) {
  new(SchemaRootByFileEntity::class) {
    this.provider = provider
  }
}

@ContributionPoint
fun ContributionScope.schemaDefinitionProvider(kind: SchemaDataKind, provider: () -> SchemaDefinitionProvider<*>) {
  new(SchemaDefinitionProviderEntity::class) {
    this.kind = kind
    this.provider = provider()
  }
}

val SchemaDataKind.dataAnalyzers: List<SchemaDataAnalyzer<*, *>>
  get() = lookup(SchemaDataAnalyzerEntity::kind, this).map { it.analyzer }

/**
 * Yields null when no definition provider entity is registered for this kind.
 */
val SchemaDataKind.definitionProvider: SchemaDefinitionProvider<*>?
  get() = lookupOne(SchemaDefinitionProviderEntity::kind, this)?.provider

fun FileAddress.schemaFor(): Schema? {
  // Asks each registered file provider in turn and returns the first non-null schema found, or
  // null when every provider declines or none are registered.
  return byEntityType(SchemaRootByFileEntity::class).firstNotNullOfOrNull { it.provider(this) }
}

@ContributionPoint
fun ContributionScope.dynamicSchemaProvider(provider: DynamicSchemaProvider) {
  new(DynamicSchemaProviderHolder::class) {
    this.key = provider.key
    this.provider = provider
  }
}
