package com.galvetro.sdk.v2.core.api

import okhttp3.MediaType
import okhttp3.RequestBody

import d10.Util

import java.io.InputStream

import okio.BufferedSink
import okio.Okio
import okio.Source

/**
 * Request body that streams an InputStream once; the stream is closed after writing, so the body
 * cannot be resent.
 */
class InputStreamRequestBody(
    private val mediaType: MediaType?,
    private val inputStream: InputStream
) : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = Okio.l(inputStream)
            sink.o(source)
        } finally {
            // Closes the source even when the copy fails, which also closes the wrapped stream.
            Util.m(source)
        }
    }
}
