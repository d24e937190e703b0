/* Stand-in for the common library's app helper: a new temporary file in a folder. */
package com.belrozo.cmmlib

import java.io.File

object AppUtil {
    /** Creates an empty "<prefix>…<.ext>" file in [dir] (made if missing) and returns its path. */
    @JvmStatic
    fun createTempFile(prefix: String, dir: String, ext: String): String {
        val folder = File(dir).apply { mkdirs() }
        return File.createTempFile(prefix, if (ext.isEmpty()) null else ".$ext", folder).absolutePath
    }
}
