/*
 * Three severity levels; their ordinals run from Error to WeakWarning.
 */
package fleet.schema.common

enum class Severity { Error, Warning, WeakWarning }
