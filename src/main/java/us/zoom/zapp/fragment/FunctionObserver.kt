package us.zoom.zapp.fragment

import androidx.lifecycle.Observer

/**
 * Adapter for Java lambda type Observer.
 */
class FunctionObserver(
    private val function: kotlin.jvm.functions.Function1<Any?, Unit>,
) : Observer<Any?> {

    /**
     * Hands each observed value, including null, straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
