/*
 * Joins ids into one pipe-separated string, e.g. [a, b, c] gives a|b|c; an empty list gives null.
 */
package com.galvetro.sdk.v2.core.utils

class ApiUtils {

    companion object {

        fun getAppendedId(ids: List<String>): String? {
            if (ids.isEmpty()) return null
            val idList = StringBuilder()
            // Empty for the first entry, so no leading pipe.
            var delimiter = ""
            for (entry in ids) {
                idList.append(delimiter).append(entry)
                delimiter = "|"
            }
            return idList.toString()
        }
    }

}
