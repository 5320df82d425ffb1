// Stand-in for the host's schema protocol: a kind of data, equal by its name.
package fleet.schema.protocol

data class SchemaDataKind(val name: String)
