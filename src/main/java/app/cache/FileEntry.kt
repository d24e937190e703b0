package app.cache

import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * A cache entry backed by a file: the source is opened on first read; closing closes it and the
 * given closeable. The file itself is left in place.
 */
class FileEntry(
    val file: Path,
    val fileSystem: FileSystem,
    val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: CacheMetadata?,
) : CacheEntry() {
    private var bufferedSource: BufferedSource? = null

    override val source: BufferedSource
        /**
         * Opened once under the lock, so every reader shares one source.
         */
        @Synchronized get() = bufferedSource ?: fileSystem.source(file).buffer().also { bufferedSource = it }

    @Synchronized
    override fun close() {
        bufferedSource?.close()
        // Closed even when the source was never opened.
        closeable?.close()
    }
}
