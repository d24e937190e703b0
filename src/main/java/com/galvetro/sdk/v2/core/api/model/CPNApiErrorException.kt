/*
 * Wraps an API error text, message and optional cause in an exception that reports them through
 * the standard message and cause properties.
 */
package com.galvetro.sdk.v2.core.api.model

data class CPNApiErrorException(
    val error: String?,
    val _message: String?,
    val _cause: Throwable?
) : Exception() {
    override val message: String?
        get() = _message

    override val cause: Throwable?
        get() = _cause

    override fun toString(): String {
        // Null parts become empty strings, so the newline always appears; an error "X" with no
        // message gives "X\n".
        return "${error ?: ""}\n${_message ?: ""}"
    }
}
