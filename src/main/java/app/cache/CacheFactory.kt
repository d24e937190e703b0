package app.cache

import android.content.Context
import java.io.Closeable
import r10.e_2
import r10.j0_2
import r10.j_2

/**
 * The cache directory comes from m6.i_2.m(context); FileSourceCache rejects it unless it is a
 * directory.
 */
fun create(source: e_2, context: Context): CacheEntry = FileSourceCache(
    source,
    m6.i_2.m(context),
    null
)

fun createWithMetadata(
    source: e_2,
    context: Context,
    metadata: CacheEntry.CacheMetadata,
): CacheEntry = FileSourceCache(
    source,
    m6.i_2.m(context),
    metadata
)

fun createFileEntry(
    file: j0_2,
    fileSystem: j_2 = j_2.b,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
): CacheEntry = FileEntry(file, fileSystem, diskCacheKey,closeable,null)
