package us.zoom.testutil

import java.lang.reflect.Proxy
import java.util.Arrays

/** An observer of the listener interface T that records each callback it gets as "Name[arg, ...]". */
inline fun <reified T> recordingObserver(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "recorder"
            else -> { calls += method.name + Arrays.deepToString(args ?: emptyArray()); null }
        }
    } as T
