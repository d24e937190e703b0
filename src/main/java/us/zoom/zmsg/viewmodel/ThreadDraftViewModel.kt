/*
 * Restores the text of the most recent thread draft that has text for a session, unless a draft
 * with blank text is newer. loadLastDraft runs in viewModelScope and scans the repository's drafts
 * once, tracking both the newest blank-text draft and the newest draft with text. It then posts
 * the chosen text to lastDraft for observers.
 */
package us.zoom.zmsg.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.zoom.proguard.SafeStringUtil
import us.zoom.proguard.ThreadDraft
import us.zoom.proguard.ThreadDraftsRepository
import us.zoom.proguard.ZmLiveData

class ThreadDraftViewModel(private val draftsRepository: ThreadDraftsRepository) : ViewModel() {
    val lastDraft = ZmLiveData<String>()

    fun loadLastDraft(sessionId: String?): Job = viewModelScope.launch {
        if (!draftsRepository.isAvailable) return@launch
        val drafts = draftsRepository.loadDrafts(sessionId) ?: return@launch
        if (drafts.isEmpty()) return@launch
        var latestLocalDraft: ThreadDraft? = null
        var latestNonLocalDraft: ThreadDraft? = null

        // latestLocalDraft keeps the newest draft with blank text and latestNonLocalDraft keeps
        // the newest draft with text; when timestamps are equal, the draft that comes earlier in
        // the list is kept.
        drafts.forEach { draft ->
            if (SafeStringUtil.isBlank(draft.text)) {
                val local = latestLocalDraft
                if (local == null || local.timestamp < draft.timestamp) {
                    latestLocalDraft = draft
                }
            }

            if (latestNonLocalDraft == null) {
                if (!SafeStringUtil.isBlank(draft.text)) {
                    latestNonLocalDraft = draft
                }
            } else if (!SafeStringUtil.isBlank(draft.text)) {
                val nonLocal = latestNonLocalDraft ?: return@forEach
                if (draft.timestamp > nonLocal.timestamp) {
                    latestNonLocalDraft = draft
                }
            }
        }

        if (latestLocalDraft != null && latestNonLocalDraft != null) {
            val localDraft = latestLocalDraft ?: return@launch
            val nonLocalDraft = latestNonLocalDraft ?: return@launch
            // Example: a blank draft at 200 and a text draft at 150 posts nothing; with the
            // timestamps the other way round, or equal, the text is posted.
            if (localDraft.timestamp > nonLocalDraft.timestamp) {
                // 如果最新的草稿没有内容，就不要恢复了
                return@launch
            }
        }

        latestNonLocalDraft?.text?.apply {
            lastDraft.postValue(this)
        }
    }
}
