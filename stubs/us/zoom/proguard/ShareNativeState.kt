/*
 * Stand-in for the native share engine's state that the share-source handler reads: the brief
 * share-source list of each meeting instance, whether multi-instance share is on, the current
 * share instance type, and whether whiteboards are blocked. The engine (not here) would set them.
 */
package us.zoom.proguard

/** One share source as the engine lists it: category 1 desktop, 2 whiteboard, 3 app. */
data class ShareSourceBriefInfo(val category: Int, val userId: Long)

data class ShareSourceBriefInfoList(val infosList: List<ShareSourceBriefInfo>)

object ShareSourceRepository2 {
    private val lists = mutableMapOf<Int, ShareSourceBriefInfoList>()

    @JvmStatic fun getShareSourceBriefInfoList(instType: Int): ShareSourceBriefInfoList? = lists[instType]

    @JvmStatic fun setShareSourceBriefInfoList(instType: Int, list: ShareSourceBriefInfoList?) {
        if (list == null) lists.remove(instType) else lists[instType] = list
    }
}

object MeetingShareUtil {
    @JvmStatic var multiInstShareEnabled = false

    @JvmStatic fun isMultiInstShareEnabled(): Boolean = multiInstShareEnabled
}

object ShareInstTypeProvider {
    @JvmStatic var instType = 1

    @JvmStatic fun getShareInstType(): Int = instType
}

object WhiteboardUtil {
    @JvmStatic var whiteboardBlocked = false

    @JvmStatic fun isWhiteboardBlocked(): Boolean = whiteboardBlocked
}
