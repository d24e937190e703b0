package data

import com.galvetro.sdk.SDK

/** Records a search the user typed in the venue analytics. */
object SearchHistory {
    @JvmStatic
    fun save(text: String) {
        // The keyword is trimmed; an empty text still sends an event.
        SDK.getInstance().dataApi.reportCustomEvent("search", mapOf("keyword" to text.trim()))
    }
}
