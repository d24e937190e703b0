/*
 * Stand-in for the meeting component's log facade. The code calls one facade under several names
 * (us.zoom.proguard.ZmLog, ZMLog, AppLog, ZmLogger, us.zoom.androidlib.util.ZMLog); callers that
 * come into the build are pointed here. Writes to android.util.Log.
 */
package us.zoom.proguard

import android.os.Looper
import android.util.Log

object ZmLog {
    private fun fmt(msg: String?, args: Array<out Any?>) =
        if (msg == null) "" else if (args.isEmpty()) msg else String.format(msg, *args)

    @JvmStatic fun d(tag: String?, msg: String?, vararg args: Any?) { Log.d(tag, fmt(msg, args)) }
    @JvmStatic fun i(tag: String?, msg: String?, vararg args: Any?) { Log.i(tag, fmt(msg, args)) }
    @JvmStatic fun w(tag: String?, msg: String?, vararg args: Any?) { Log.w(tag, fmt(msg, args)) }
    @JvmStatic fun e(tag: String?, msg: String?, vararg args: Any?) { Log.e(tag, fmt(msg, args)) }
    @JvmStatic fun e(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) { Log.e(tag, fmt(msg, args), t) }
    @JvmStatic fun w(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) { Log.w(tag, fmt(msg, args), t) }
    @JvmStatic fun a(tag: String?, msg: String?, vararg args: Any?) { Log.wtf(tag, fmt(msg, args)) }
    @JvmStatic fun log(tag: String?, msg: String?, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun info(tag: String?, msg: String?, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun debug(tag: String?, msg: String?, vararg args: Any?) = d(tag, msg, *args)
    @JvmStatic fun error(tag: String?, msg: String?, vararg args: Any?) = e(tag, msg, *args)
    /** Logs [msg] as an assertion failure when called off the main thread. */
    @JvmStatic fun assertMainThread(msg: String?) { if (Looper.myLooper() != Looper.getMainLooper()) a("ZmLog", msg) }
    @JvmStatic fun error(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) = e(tag, t, msg, *args)
}
