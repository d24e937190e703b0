package app.cache

import java.io.File
import java.io.IOException
import r10.e0_2
import r10.e_2
import r10.j0_2
import r10.j_2

class FileSourceCache(
    source: e_2,
    private val cacheDirectory: File,
    override val metadata: CacheEntry.CacheMetadata?,
) : CacheEntry(){
    val fileSystem: j_2
        get() = j_2.b

    private var bufferedSource: e_2? = null
    private var file: j0_2? = null

    private var closed: Boolean = false

    init {
        // Fails at construction so a bad directory never reaches the source getter.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        this.bufferedSource = source
    }

    private fun ensureOpen() {
        check(!closed) { "closed" }
    }

    override val source: e_2
        /**
         * Synchronized with close so a caller cannot reopen the source while it is being closed.
         */
        @Synchronized get() {
            ensureOpen()

            // Get and return our existing BufferedSource if it exists.
            val source = bufferedSource
            if (source != null) return source

            // Otherwise open the source file for reading.
            val fileSystem = fileSystem
            // The constructor always sets bufferedSource, so this path runs only if that source
            // was cleared while file was set.
            val file = file!!
            return e0_2.d(fileSystem.q(file)).also {
                this.bufferedSource = it
            }
        }

    @Throws(IOException::class)
    @Synchronized
    override fun close() {
        // Marked closed first so any later source access fails in ensureOpen even if closing below
        // throws.
        closed = true

        // Close our internal state.
        bufferedSource?.let { m6.i_2.d(it) }
        file?.let { fileSystem.h(it) }
    }
}
