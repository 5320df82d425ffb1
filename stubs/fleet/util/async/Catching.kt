// Stand-in for the host's async utilities: runs a block and returns its Result.
package fleet.util.async

inline fun <T> catching(block: () -> T): Result<T> = runCatching(block)
