/*
 * Plain stand-ins for the meeting engine's native controller wrappers and their contracts (the
 * engine is native and not here): the audio/video/share/user/universal-UI controllers that
 * ZmControlsContainer hands out, the user natives, and the observables container. They hold
 * nothing of their own; the types let the DI containers build and hand them out.
 */
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope

interface IAudioCtrl
interface IVideoCtrl
interface IShareCtrl
interface IUserNative
interface IUserListNative
interface ILTTUniversalUI
interface IRaiseHandUniversalUI
interface IObservablesContainer

interface IUserCtrl {
    fun userNative(): IUserNative
    fun userListNative(): IUserListNative
}

interface IUniversalUICtrl {
    fun getLtt(): ILTTUniversalUI
    fun getRaiseHand(): IRaiseHandUniversalUI
}

interface IControlsContainer {
    fun getAudio(): IAudioCtrl
    fun getVideo(): IVideoCtrl
    fun getShare(): IShareCtrl
    fun getUser(): IUserCtrl
    fun getUniversalUI(): IUniversalUICtrl
}

class ZmAudioCtrl(val appCtx: Context, val mainScope: CoroutineScope) : IAudioCtrl
class ZmVideoCtrl(val appCtx: Context, val mainScope: CoroutineScope) : IVideoCtrl
class ZmShareCtrl(val appCtx: Context, val mainScope: CoroutineScope) : IShareCtrl
class UserNative : IUserNative
class UserListNative : IUserListNative
class ZmObservablesContainer : IObservablesContainer
