// Stand-in for the host's plugin kernel: the scope in which a plugin's contributions become entities.
package fleet.kernel.plugins

import com.jetbrains.rhizomedb.LegacyEntity
import kotlin.reflect.KClass

annotation class ContributionPoint

class ContributionScope {
  fun <E : LegacyEntity> new(type: KClass<E>, init: E.() -> Unit): E = com.jetbrains.rhizomedb.new(type, init)
}
