/*
 * Builds CacheEntry objects. create and createWithMetadata both wrap a BufferedSource in a
 * FileSourceCache under the app's cache directory, and differ only in whether metadata is
 * attached. createFileEntry wraps an existing path as a FileEntry.
 */
package app.cache

import android.content.Context
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

/**
 * The cache directory comes from context.cacheDir.apply { mkdirs() }; FileSourceCache rejects it unless it is a
 * directory.
 */
fun create(source: BufferedSource, context: Context): CacheEntry = FileSourceCache(
    source,
    context.cacheDir.apply { mkdirs() },
    null
)

fun createWithMetadata(
    source: BufferedSource,
    context: Context,
    metadata: CacheEntry.CacheMetadata,
): CacheEntry = FileSourceCache(
    source,
    context.cacheDir.apply { mkdirs() },
    metadata
)

/**
 * The last FileEntry argument is always null here.
 */
fun createFileEntry(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
): CacheEntry = FileEntry(file, fileSystem, diskCacheKey,closeable,null)
