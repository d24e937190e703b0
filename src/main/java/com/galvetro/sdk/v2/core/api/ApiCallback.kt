/*
 * Callback contract for the progress, success or failure of one API batch.
 */
package com.galvetro.sdk.v2.core.api

interface ApiCallback {
    fun onProgress(p: Double)
    fun onSuccess()
    fun onFail()
}
