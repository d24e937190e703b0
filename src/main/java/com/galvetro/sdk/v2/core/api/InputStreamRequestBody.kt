/*
 * Adapts an InputStream into an OkHttp request body that copies all bytes into the sink when
 * written and then quietly closes the source, and with it the stream, so the body can be written
 * only once.
 */
package com.galvetro.sdk.v2.core.api

import okhttp3.MediaType
import okhttp3.RequestBody

import okhttp3.internal.closeQuietly

import java.io.InputStream

import okio.BufferedSink
import okio.source
import okio.Source

class InputStreamRequestBody(
    private val mediaType: MediaType?,
    private val inputStream: InputStream
) : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = inputStream.source()
            sink.writeAll(source)
        } finally {
            source?.closeQuietly()
        }
    }
}
