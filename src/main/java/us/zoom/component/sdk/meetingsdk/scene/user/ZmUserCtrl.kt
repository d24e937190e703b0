/*
 * Hands out two native-backed helpers through IUserCtrl. Each helper is built on its first request
 * and then reused for as long as this controller lives.
 */
package us.zoom.component.sdk.meetingsdk.scene.user

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.IUserCtrl
import us.zoom.proguard.IUserListNative
import us.zoom.proguard.IUserNative
import us.zoom.proguard.UserListNative
import us.zoom.proguard.UserNative

class ZmUserCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : IUserCtrl {

    companion object {
        private const val TAG = "ZmUserCtrl"
    }

    /**
     * kotlin.lazy defaults to synchronized mode, so concurrent first calls still build a single
     * UserNative. userListNative below works the same way.
     */
    private val userNative = kotlin.lazy { UserNative() }

    private val userListNative = kotlin.lazy { UserListNative() }

    // region Implement: IUserCtrl {@link us.zoom.proguard.IUserCtrl}
    override fun userNative(): IUserNative {
        // Reading value triggers construction on the first call only; later calls return the same
        // instance.
        return userNative.value
    }

    override fun userListNative(): IUserListNative {
        return userListNative.value
    }

    // endregion
}
