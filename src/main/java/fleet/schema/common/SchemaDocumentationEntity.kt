/*
 * Entity holding a documentation Result for an @Indexed key and its moduleName.
 */
package fleet.schema.common

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.LegacyEntity

interface SchemaDocumentationEntity : LegacyEntity {
    var documentation: Result<Any>

    @Indexed
    var key: String

    var moduleName: String
}
