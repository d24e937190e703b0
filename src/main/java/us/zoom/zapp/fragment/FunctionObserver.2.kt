package us.zoom.zapp.fragment

import androidx.lifecycle.Observer

/**
 * Adapts a plain function to an Observer; null values are passed through unchanged.
 */
class FunctionObserver(private val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
