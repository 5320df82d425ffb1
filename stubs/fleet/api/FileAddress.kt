// Stand-in for the host's file address: a file named by its path.
package fleet.api

data class FileAddress(val path: String)
