/*
 * Stateless helpers for the SDK: parsing UTC timestamps, recursively deleting files, pulling web
 * links out of text, reading the device's Android ID and copying a stream into a file. The
 * functions do not call each other, apart from deleteFiles recursing into itself, and keep no
 * state between calls. Only getUniqueAppId reaches outside its arguments, reading the context held
 * by GalvetroSDK.
 */
package com.galvetro.sdk.v2.core.utils

import android.provider.Settings
import com.galvetro.sdk.v2.core.GalvetroSDK
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

object CommonUtils {

    val PREF_SDK_UTILS = "com.galvetro.sdk.v2.core.utils"
    val KEY_USERID = "KEY_USERID"
    /**
     * ISO-8601 with milliseconds and a quoted literal Z.
     */
    val DEFAULT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"


    fun convertDateToTimestamp(date: String): Long? {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and must not be
        // shared across threads.
        val nnnn = SimpleDateFormat(DEFAULT_FORMAT, Locale.US)
        // The quoted Z is not parsed as a zone, so UTC must be set here or the device's zone would
        // be applied.
        nnnn.timeZone = TimeZone.getTimeZone("UTC")
        // Text that does not match the pattern throws ParseException.
        val now = nnnn.parse(date)
        return if (now != null) {
            Timestamp(now.time).time
        } else {
            null
        }
    }

    /**
     * Directories are emptied depth-first before being deleted, since File.delete fails on a
     * non-empty directory.
     */
    fun deleteFiles(vararg files: File?) {
        if (files.isEmpty()) {
            return
        }
        for (file in files) {
            try {
                // A null entry throws here and is caught and logged like any other failure, so the
                // loop moves on to the next file.
                if (file!!.exists()) {
                    val nestedFiles: Array<File>? = file.listFiles()
                    if (nestedFiles != null) {
                        deleteFiles(*nestedFiles)
                    }
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*
     * Extracts the distinct links found in the given text
     */
    fun extractLinksFromString(text: String?): ArrayList<String> {
        val links = ArrayList<String>()
        if (text == null) {
            return links
        }
        val urlPattern =
            "\\(?\\b(https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]"
        val p: Pattern = Pattern.compile(urlPattern)
        val m: Matcher = p.matcher(text)
        while (m.find()) {
            var urlStr: String = m.group()
            if (!links.contains(urlStr)) {
                urlStr = urlStr.replace(")", "").replace("(", "")
                if (!urlStr.startsWith("http")) {
                    urlStr = "https://$urlStr"
                }
                links.add(urlStr)
            }
        }
        return links
    }

    fun getUniqueAppId(): String? {
        // Needs the SDK context to be available; the result can be null.
        return Settings.Secure.getString(GalvetroSDK.getContext().contentResolver, Settings.Secure.ANDROID_ID)
    }

    @Throws(IOException::class)
    fun writeStreamToFile(inputStream: InputStream, file: File) {
        // Overwrites the file and copies in 1 KB chunks until read returns -1; the input stream is
        // left open for the caller.
        val out = FileOutputStream(file)
        val buf = ByteArray(1024)
        var len: Int
        while (inputStream.read(buf).also { len = it } != -1) {
            out.write(buf, 0, len)
        }
        out.close()
    }
}
