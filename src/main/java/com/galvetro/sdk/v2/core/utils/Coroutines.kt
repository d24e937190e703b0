/*
 * Fire-and-forget launchers that run a suspend block in a new scope on the IO or Main dispatcher,
 * returning its Job for cancellation.
 */
package com.galvetro.sdk.v2.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {
    fun io(work: suspend (() -> Unit)) =
        CoroutineScope(Dispatchers.IO).launch {
            work()
        }
    fun  main(work: suspend (() -> Unit)) =
        CoroutineScope(Dispatchers.Main).launch {
            work()
        }


}
