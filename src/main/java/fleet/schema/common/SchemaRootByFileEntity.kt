package fleet.schema.common

import com.jetbrains.rhizomedb.LegacyEntity
import fleet.api.FileAddress

/**
 * Provides the root schema for a given file address.
 * */
interface SchemaRootByFileEntity : LegacyEntity {
  /**
   * The root schema is computed per file address through this stored function.
   */
  var provider: (FileAddress) -> Schema
}
