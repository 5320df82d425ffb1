/*
 * Sealed marker type, contravariant in both parameters, stored as the analyzer of an entity.
 */
package fleet.schema.common

sealed interface SchemaDataAnalyzer<in Value, in Node>
