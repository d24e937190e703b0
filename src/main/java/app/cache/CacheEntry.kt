package app.cache

import java.io.Closeable
import okio.BufferedSource

/**
 * An image's bytes held open for reading, with optional metadata; closing it frees what it holds.
 */
abstract class CacheEntry : Closeable {
    abstract val source: BufferedSource
    /**
     * Null when the entry carries no metadata.
     */
    abstract val metadata: CacheMetadata?

    abstract class CacheMetadata
}
