/*
 * Lazily brings up the native zapp service and forwards app requests to it. The first public call,
 * or an explicit initialize, loads the two native libraries and runs the native init steps once.
 * After that, each request method logs, ensures initialization, asserts the main thread and calls
 * its matching external function. openApp and openAppLauncher copy their parameter objects into
 * protobuf messages and serialize them. They pass the bytes along with the native pointer of a
 * fresh ZappCommonSink, which is stored in sinksByWebview under the webview guid, and
 * updateAppCallback later swaps that stored sink.
 */
package us.zoom.zapp.common.jni

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.OpenAppParam
import us.zoom.proguard.OpenLauncherParam
import us.zoom.proguard.ZappCommonService
import us.zoom.proguard.ZmLog
import us.zoom.zapp.protos.ZappProtos.OpenLauncherExtraPara
import us.zoom.zapp.protos.ZappProtos.ZappOpenAppParam
import us.zoom.zapp.protos.ZappProtos.ZappOpenLauncherParam
import us.zoom.zapp.protos.ZappProtos.ZoomLabAppInfo

/**
 * ZappCommonService implementation.
 */
internal class ZappCommonJni(private val useTestEnv: Boolean) : ZappCommonService {
    private val webViewDelegate = ZappWebViewDelegate()

    /**
     * Guards initialize so the libraries load and the native init calls run at most once per
     * instance.
     */
    private var initialized = false
    private fun checkInitialize() {
        if (!initialized) {
            initialize()
        }
    }
    fun initialize() {
        if (initialized) {
            return
        }
        // Set before the libraries load, so if a load throws, later calls see the flag as set and
        // do not retry initialization.
        initialized = true
        // must load libraries before nativeInit() called
        System.loadLibrary("zAppJNI")
        System.loadLibrary("zApp")
        // Runs only after both libraries are loaded; the web view delegate gets its native init
        // before the service's own nativeInit.
        webViewDelegate.nativeInit()
        nativeInit(useTestEnv)
    }

    /**
     * Maps each webview guid to the sink most recently created for it; updateAppCallback reads it
     * to decide whether a callback change is needed.
     */
    private val sinksByWebview = hashMapOf<String, ZappCommonSink>()

    override fun openApp(webviewGuid: String, openAppParam: OpenAppParam, zappCallback: ZappCommonCallback): Boolean {
        ZmLog.i(TAG, "openApp, guid: $webviewGuid, openAppParam: $openAppParam")
        checkInitialize()
        ZmLog.assertMainThread("openApp must be called in main thread")

        // Constructing the sink binds it to zappCallback, so the callback's destroy path later
        // tears down this sink; any previous entry for the same guid is overwritten here.
        val sink = ZappCommonSink(zappCallback)
        sink.bindWebview(webviewGuid)
        sinksByWebview[webviewGuid] = sink

        val protoParam = ZappOpenAppParam.newBuilder()
            .setAppId(openAppParam.appId)
            .setAction(openAppParam.action)
            .setRunningEnv(openAppParam.runningEnv)
            .setAllowAllWhiteDomains(openAppParam.allowAllWhiteDomains)
            .setInvitationUUID(openAppParam.invitationUUID)
            .setOpenPurpose(openAppParam.openPurpose)
            .setIsTransferredApp(openAppParam.isTransferredApp)
            .setTargetUrl(openAppParam.targetUrl)
            .setNeedNavigate(openAppParam.needNavigate)
            .setType(openAppParam.type)
            .setNavigationCheckType(openAppParam.navigationCheckType)
            .putAllExTraParas(openAppParam.extraParas)
            .build()
        // The sink's native pointer lets native code deliver callbacks for this webview to the
        // sink, which forwards them to zappCallback.
        return OpenAppImpl(webviewGuid, protoParam.toByteArray(), sink.nativePtr)
    }

    override fun getLauncherAppId(runningEnv: Int): String {
        ZmLog.i(TAG, "getLauncherAppId, runningEnv: $runningEnv")
        checkInitialize()
        ZmLog.assertMainThread("getLauncherAppId must be called in main thread")
        return GetLauncherAppIdImpl(runningEnv)
    }

    override fun openAppLauncher(
        webviewGuid: String,
        openLauncherParam: OpenLauncherParam,
        zappCallback: ZappCommonCallback
    ): Boolean {
        ZmLog.i(TAG, "openAppLauncher, guid: $webviewGuid, launcherParam: $openLauncherParam")
        checkInitialize()
        ZmLog.assertMainThread("openAppLauncher must be called in main thread")

        val sink = ZappCommonSink(zappCallback)
        sink.bindWebview(webviewGuid)
        sinksByWebview[webviewGuid] = sink

        // Launcher-specific fields (appId, channelId, in-client OAuth URL) go into a nested
        // OpenLauncherExtraPara message rather than onto the top-level message.
        val protoParam = ZappOpenLauncherParam.newBuilder()
            .setRunningEnv(openLauncherParam.runningEnv)
            .setPurpose(openLauncherParam.purpose)
            .setNeedNavigate(openLauncherParam.needNavigate)
            .setExtraParas(
                OpenLauncherExtraPara.newBuilder()
                    .setAppId(openLauncherParam.appId)
                    .setChannelId(openLauncherParam.channelId)
                    .setInClientOauthUrl(openLauncherParam.inClientOauthUrl)
                    .build()
            )
            .build()
        return OpenAppLauncherImpl(webviewGuid, protoParam.toByteArray(), sink.nativePtr)
    }

    override fun refreshApp(webviewGuid: String, refreshType: Int): Boolean {
        ZmLog.i(TAG, "refreshApp, guid: $webviewGuid, refreshType: $refreshType")
        checkInitialize()
        ZmLog.assertMainThread("refreshApp must be called in main thread")
        return RefreshAppImpl(webviewGuid, refreshType)
    }

    override fun handleNonAppWebMessage(webviewGuid: String, message: String, runningEnv: Int) {
        ZmLog.i(TAG, "handleNonAppWebMessage, runningEnv: $runningEnv, message: $message, webviewGuid: $webviewGuid")
        checkInitialize()
        ZmLog.assertMainThread("handleNonAppWebMessage must be called in main thread")
        HandleNonAppWebMessageImpl(webviewGuid, message, runningEnv)
    }

    override fun updateAppCallback(webviewGuid: String, callback: ZappCommonCallback?) {
        ZmLog.i(TAG, "updateAppCallback, webviewGuid: $webviewGuid， zappCallback: $callback")
        checkInitialize()
        ZmLog.assertMainThread("updateAppCallback must be called in main thread")

        val sink = sinksByWebview[webviewGuid]
        // Skips work only when a sink is stored for this guid and it is the sink currently bound
        // to the given callback. A null callback never matches a stored sink, and with no stored
        // sink the update always proceeds.
        if (sink != null && sink == callback?.sink) {
            ZmLog.i(TAG, "updateAppCallback: callback is not changed, ignore")
            // does not need to update
            return
        }
        // The old sink drops this guid, so its later destroy no longer passes it to native uninit.
        sink?.unbindWebview(webviewGuid)
        val zappCommonSink = if (callback != null) {
            val zappCommonSink = ZappCommonSink(callback)
            zappCommonSink.bindWebview(webviewGuid)
            sinksByWebview[webviewGuid] = zappCommonSink
            zappCommonSink
        } else {
            null
        }
        // Native receives 0 as the sink pointer when callback is null.
        UpdateAppSink(webviewGuid, zappCommonSink?.nativePtr ?: 0L)
    }

    override fun getAppInLabByIndex(index: Int): ZoomLabAppInfo {
        ZmLog.i(TAG, "getAppInLabByIndex, appIndex: $index")
        checkInitialize()
        // Unlike the other entry points, this one has no main-thread assertion.
        val result = GetAppInLabByIndex(index, useTestEnv)
        // Both a null result and bytes that fail to parse yield an empty default ZoomLabAppInfo,
        // so callers always get a non-null message.
        if (result == null) {
            return ZoomLabAppInfo.newBuilder().build()
        }
        return try {
            ZoomLabAppInfo.parseFrom(result)
        } catch (e: InvalidProtocolBufferException) {
            ZoomLabAppInfo.newBuilder().build()
        }
    }

    /**
     * JNI methods.
     */
    private external fun nativeInit(useTestEnv: Boolean)
    private external fun OpenAppImpl(webviewGuid: String, byteArray: ByteArray, sinkNativePtr: Long): Boolean
    private external fun GetLauncherAppIdImpl(runningEnv: Int): String
    private external fun OpenAppLauncherImpl(webviewGuid: String, byteArray: ByteArray, sinkNativePtr: Long): Boolean
    private external fun RefreshAppImpl(webviewGuid: String, refreshType: Int): Boolean
    private external fun HandleNonAppWebMessageImpl(webviewGuid: String, message: String, runningEnv: Int)
    private external fun UpdateAppSink(webviewGuid: String, sinkNativePtr: Long)
    private external fun GetAppInLabByIndex(index: Int, useTestEnv: Boolean): ByteArray?

    companion object {
        private const val TAG = "ZappCommonJni"
    }
}
