/*
 * Wraps a BufferedSource as a closable CacheEntry whose source getter and close are synchronized
 * on the instance. The getter returns the held source; if none is held, it opens the file path
 * through the system file system, buffers it and keeps the result. close marks the entry closed,
 * closes the held source while ignoring IOException, and then deletes any set file.
 */
package app.cache

import java.io.File
import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class FileSourceCache(
    source: BufferedSource,
    private val cacheDirectory: File,
    override val metadata: CacheEntry.CacheMetadata?,
) : CacheEntry(){
    val fileSystem: FileSystem
        get() = FileSystem.SYSTEM

    private var bufferedSource: BufferedSource? = null
    private var file: Path? = null

    private var closed: Boolean = false

    init {
        // A cache directory that is not a directory fails construction with
        // IllegalArgumentException.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        this.bufferedSource = source
    }

    private fun ensureOpen() {
        check(!closed) { "closed" }
    }

    override val source: BufferedSource
        @Synchronized get() {
            ensureOpen()

            // Get and return our existing BufferedSource if it exists.
            val source = bufferedSource
            if (source != null) return source

            // Otherwise open the source file for reading.
            val fileSystem = fileSystem
            val file = file!!
            return fileSystem.source(file).buffer().also {
                this.bufferedSource = it
            }
        }

    @Throws(IOException::class)
    @Synchronized
    override fun close() {
        // This is set first, so later source reads fail the check with IllegalStateException even
        // if cleanup throws.
        closed = true

        // Close our internal state.
        bufferedSource?.let { try { it.close() } catch (e: IOException) {} }
        file?.let { fileSystem.delete(it) }
    }
}
