/*
 * Stand-ins for the chat thread-draft store that ThreadDraftViewModel reads (the messenger's
 * native draft store is not here): a draft, the repository contract, the chat's LiveData, and the
 * null-safe string check.
 */
package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

data class ThreadDraft(val text: String?, val timestamp: Long)

interface ThreadDraftsRepository {
    val isAvailable: Boolean
    fun loadDrafts(sessionId: String?): List<ThreadDraft>?
}

open class ZmLiveData<T> : MutableLiveData<T>()

object SafeStringUtil {
    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s == null || s.isBlank()
    @JvmStatic fun isEmptyOrNull(s: String?): Boolean = s.isNullOrEmpty()
    @JvmStatic fun isEmptyOrSpace(s: String?): Boolean = s == null || s.trim().isEmpty()
    @JvmStatic fun safeString(s: String?): String = s ?: ""
    @JvmStatic fun isSameString(a: String?, b: String?): Boolean = a == b
    @JvmStatic fun isSameNonEmpty(a: String?, b: String?): Boolean = !a.isNullOrEmpty() && a == b
    @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
    @JvmStatic fun isSameName(a: String?, b: String?): Boolean = a == b
}
