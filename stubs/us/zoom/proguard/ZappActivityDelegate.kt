/*
 * Stand-in for the mini-app pages' activity delegate: opens the WebView's file chooser from the
 * fragment and answers the pending WebView callback with the picked files (or none).
 */
package us.zoom.proguard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment

class ZappFileChooserUtils {
    fun createIntent(params: WebChromeClient.FileChooserParams): Intent = params.createIntent()

    companion object {
        private val instance = ZappFileChooserUtils()
        @JvmStatic fun getInstance() = instance
    }
}

class ZappActivityDelegate {
    private var pending: ValueCallback<Array<Uri>>? = null

    @Suppress("DEPRECATION")
    fun handleFileChooser(
        fragment: Fragment,
        utils: ZappFileChooserUtils,
        callback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams
    ) {
        fileChooserCallback(null)
        pending = callback
        fragment.startActivityForResult(utils.createIntent(params), REQUEST_CODE_FILE_CHOOSER)
    }

    fun fileChooserCallback(results: Array<Uri>?) {
        pending?.onReceiveValue(results)
        pending = null
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            fileChooserCallback(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        }
    }

    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    companion object {
        const val REQUEST_CODE_FILE_CHOOSER = 1003
        private val instance = ZappActivityDelegate()
        @JvmStatic fun getInstance() = instance
    }
}
