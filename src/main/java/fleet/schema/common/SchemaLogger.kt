/*
 * One shared logger, named for the package, for this module's code.
 */
package fleet.schema.common

import io.github.oshai.kotlinlogging.KotlinLogging

internal val logger = KotlinLogging.logger("fleet.schema.common")
