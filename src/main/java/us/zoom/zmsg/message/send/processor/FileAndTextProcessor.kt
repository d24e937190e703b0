package us.zoom.zmsg.message.send.processor

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import com.belrozo.cmmlib.AppUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.Emitter
import us.zoom.proguard.FileCopyUtils
import us.zoom.proguard.FileInfo
import us.zoom.proguard.FileItem
import us.zoom.proguard.FileUtils
import us.zoom.proguard.ImageCompressUtils
import us.zoom.proguard.ImageScaler
import us.zoom.proguard.ImageUtils
import us.zoom.proguard.Interceptor
import us.zoom.proguard.MimeInfo
import us.zoom.proguard.ProcessResult
import us.zoom.proguard.Request
import us.zoom.proguard.SafeStringUtil
import us.zoom.proguard.TaskQueue
import us.zoom.proguard.TrackedSendTask
import us.zoom.proguard.ZmLog

/**
 * Open so the Basic and Default subclasses can reuse it unchanged; emitter holds the request that
 * every step reads and that proceed replaces.
 */
open class FileAndTextProcessor(protected val emitter: Emitter) : Interceptor {

    companion object {
        private const val TAG = "FileAndTextProcessor"
    }

    /**
     * On the main thread it runs handleFilesAndImages directly and returns its result. From any
     * other thread it posts that call to the main looper, ignores the call's return value, and
     * answers at once with errorCode 2.
     */
    override fun intercept(chain: Interceptor.Chain): ProcessResult {
        val request = emitter.request
        val handler = Handler(Looper.getMainLooper())
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return handleFilesAndImages(chain, request.isSupportVideoClip)
        } else {
            handler.sendMessage(Message.obtain(handler) {
                handleFilesAndImages(chain, request.isSupportVideoClip)
            })
            return ProcessResult(request.id, errorCode = 2, messageId = request.messageId)
        }
    }

    private fun handleFilesAndImages(
        chain: Interceptor.Chain,
        supportVideoClip: Boolean,
    ): ProcessResult {
        val request = emitter.request
        val files = request.files
        val videos = request.videos
        val images = request.images
        val activity = request.activity
        val sessionDataPath = request.sessionDataPath
        val maxImageFileSize = request.maxImageFileSize
        val handler = Handler(Looper.getMainLooper())
        // task is kept so the main-thread callback later hands the same send task to its queue;
        // prepare runs before the lifecycle check, so it happens even when the request then fails
        // with 14.
        val task = chain.sendTask()
        chain.sendTask().prepare()
        // The work is launched in the activity's lifecycleScope, so an activity that is finishing
        // or destroyed ends the request here, with code 14 both reported to the chain and
        // returned.
        if (activity.isFinishing || activity.isDestroyed) {
            chain.fail(14,
                       RuntimeException("FileAndTextProcessor handles with files and images failed(context's lifecycle has been ended up)."))
            return ProcessResult(request.id,
                                 errorCode = 14,
                                 messageId = request.messageId)
        }
        // The coroutine is bound to the activity's lifecycle, so destroying the activity cancels
        // the copying; all file I/O runs on the IO dispatcher.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // If copying takes longer than 8000 ms, the block is cancelled before the main-thread
            // message is posted, so proceed is never called for this request and only a warning is
            // logged.
            val result = withTimeoutOrNull(8000) {
                // Copy content:// files into the session data directory.
                val pendingTextAttachments =
                    copyContentUriFiles(activity, sessionDataPath, files)

                // Video clip messages attach file info, with a preview image when supported.
                val pendingVideoAttachments = if (request.type == 6) {
                    // Only for request.type 6 does each copied video get a FileInfo from
                    // createAttachmentInfo, which may rename the file and may return null; other
                    // types keep the copied items as they are.
                    copyContentUriFiles(activity, sessionDataPath, videos).map {
                        it.fileInfo = createAttachmentInfo(
                            sessionId = request.id,
                            path = it.path,
                            fileName = it.name,
                            fileSize = it.size,
                            supportVideoClip = supportVideoClip
                        )
                        it
                    }.toMutableList()
                } else {
                    copyContentUriFiles(activity, sessionDataPath, videos)
                }

                // Handle pending images.
                val pendingImageAttachments =
                    copyAndCompressImages(activity, sessionDataPath, images, maxImageFileSize)

                // Runs on the main thread: it rebuilds the request with the copied lists, lets the
                // task's queue (TaskQueue.DEFAULT when the task is not a TrackedSendTask) handle
                // the task, and only then calls proceed.
                val message = Message.obtain(handler) {
                    val newRequest = request.copy(
                        files = pendingTextAttachments,
                        videos = pendingVideoAttachments,
                        images = pendingImageAttachments,
                    )
                    ((task as? TrackedSendTask)?.queue ?: TaskQueue.DEFAULT).handle(task)
                    proceed(chain, newRequest)
                }
                // Asynchronous messages are not held back by synchronization barriers in the main
                // looper's queue.
                message.isAsynchronous = true
                handler.sendMessage(message)
            }
            if (result == null) {
                ZmLog.w(TAG, "[handleFilesAndImages]timeout, and canceled.")
            }
        }
        // Returned before the coroutine finishes, so this result never reflects whether copying
        // succeeded.
        return ProcessResult(request.id, errorCode = 2, messageId = request.messageId)
    }

    /**
     * Replaces emitter.request before calling emit, then reports emit's result to the chain. The
     * chain goes on with files, images, videos and textSegments emptied, so later interceptors do
     * not get these attachments again.
     */
    override fun proceed(chain: Interceptor.Chain, newRequest: Request): ProcessResult {
        emitter.request = newRequest
        val mg = emitter.emit(chain.sendTask())
        chain.report(mg)
        // The attachments have been emitted; the rest of the chain gets a request without them.
        val request = newRequest.copy(
            files = arrayListOf(),
            images = arrayListOf(),
            videos = arrayListOf(),
            textSegments = arrayListOf(),
        )
        return chain.proceed(request)
    }

    private fun copyContentUriFiles(
        context: Context,
        sessionDataPath: String,
        files: List<FileItem>,
    ): List<FileItem> {
        return files.mapNotNull { file ->
            val path = file.path
            if (!SafeStringUtil.isEmpty(path)) {
                if (path!!.startsWith("content://")) {
                    val uri = Uri.parse(path)
                    val fileInfo: MimeInfo? = ZmMimeTypeUtils.getMimeInfo(context, uri)
                    if (fileInfo != null) {
                        val toPath = FileUtils.generateNonexistentFile(
                            context,
                            sessionDataPath,
                            fileInfo.displayName,
                            fileInfo.ext
                        )
                        if (FileCopyUtils.copyFileFromUri(context, uri, toPath)) {
                            // Only tag and extra carry over from the original item; the path is
                            // replaced by the copy's path.
                            FileItem(toPath, file.tag, file.extra)
                        } else {
                            ZmLog.w(
                                "MMChatInputFragment",
                                "[copyFileFromUri] file copyFileFromUri failed!"
                            )
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    file
                }
            } else {
                null
            }
        }
    }

    private fun copyAndCompressImages(
        context: Context,
        sessionDataPath: String,
        images: List<FileItem>,
        maxImageFileSize: Int,
    ): List<FileItem> {
        return images.mapNotNull {
            val path = it.path
            if (!SafeStringUtil.isEmpty(path)) {
                when {
                    path!!.startsWith("content://") -> {
                        val contentUri = Uri.parse(path)
                        val mimeType = FileUtils.getMimeType(context, contentUri)
                        // Video URIs are copied byte for byte to a path derived from the URI,
                        // skipping compression.
                        if (!SafeStringUtil.isEmpty(mimeType) && mimeType!!.startsWith("video/")) {
                            val toPath =
                                FileUtils.generateFilePath(context, contentUri, sessionDataPath)
                            if (FileUtils.copyFileFromUri(context, contentUri, toPath)) {
                                FileItem(toPath, it.tag, it.extra)
                            } else {
                                null
                            }
                        } else if (!SafeStringUtil.isEmpty(mimeType) && (mimeType == "image/gif")) {
                            val toPath = AppUtil.createTempFile("pic", sessionDataPath, "gif")
                            if (FileUtils.copyFileFromUri(context, contentUri, toPath)) {
                                FileItem(toPath, it.tag, it.extra)
                            } else {
                                ZmLog.w(
                                    "MMChatInputFragment",
                                    "[copyAndCompressImagsFromUri] gif copyFileFromUri failed!"
                                )
                                null
                            }
                        } else {
                            // Any other or unknown MIME type is compressed; compressImageFromUri
                            // returns the output path, or null on failure, and null drops the
                            // item.
                            val toPath = ImageCompressUtils.compressImageFromUri(
                                context,
                                contentUri,
                                "pic",
                                sessionDataPath,
                                maxImageFileSize
                            )
                            if (toPath != null) {
                                FileItem(toPath, it.tag, it.extra)
                            } else {
                                ZmLog.w(
                                    "MMChatInputFragment",
                                    "[copyAndCompressImagsFromUri] compressImageFromUri failed!"
                                )
                                null
                            }
                        }
                    }

                    else -> {
                        val mimeType = ImageUtils.getImageMimeType(path)
                        // Checked before the MIME type, so a local path containing giphy is
                        // returned unchanged even when it is a GIF.
                        if (path.contains("giphy")) {
                            it
                        } else if (mimeType == "image/gif") {
                            val toPath = AppUtil.createTempFile("pic", sessionDataPath, "gif")
                            if (FileCopyUtils.copyFile(path, toPath)) {
                                FileItem(toPath, it.tag, it.extra)
                            } else {
                                ZmLog.w(
                                    "MMChatInputFragment",
                                    "[copyAndCompressImagsFromUri] copyFile failed!"
                                )
                                null
                            }
                        } else {
                            // The output extension follows the source type: image/png stays png,
                            // and every other type, including an unknown one, is written as jpg.
                            var ext = "jpg"
                            if (mimeType == "image/png") {
                                ext = "png"
                            }
                            val tempAttachmentPath =
                                AppUtil.createTempFile("pic", sessionDataPath, ext)
                            if (ImageUtils.compressImage(
                                    path, tempAttachmentPath, maxImageFileSize
                                )
                            ) {
                                FileItem(tempAttachmentPath, it.tag, it.extra)
                            } else {
                                ZmLog.w(
                                    "MMChatInputFragment", "preprocessImages, compressImage failed!"
                                )
                                null
                            }
                        }
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Returns null, leaving the video without a FileInfo, when sessionId or path is empty,
     * fileSize is Int.MAX_VALUE or more, there is no application context, fileName is empty, or
     * path is not an existing regular file.
     */
    private fun createAttachmentInfo(
        sessionId: String?,
        path: String?,
        fileName: String?,
        fileSize: Long,
        supportVideoClip: Boolean,
    ): FileInfo? {
        if (SafeStringUtil.isEmpty(sessionId) || SafeStringUtil.isEmpty(path) || fileSize >= Int.MAX_VALUE) {
            return null
        }
        val context = ZmBaseApplication.getAppContext() ?: return null
        val file = File(path!!)
        if (SafeStringUtil.isEmpty(fileName) || !file.exists() || !file.isFile) {
            return null
        }
        // The file is renamed to fileName first, so the MIME lookup, the preview and the returned
        // FileInfo all use the new path.
        val newPath = renameToUniquePath(path, fileName)
        var previewPath = ""
        var previewWidth = 0
        var previewHeight = 0
        if (supportVideoClip) {
            // The size limit 30 * (1 shl 20) is 31,457,280 bytes and is measured on the renamed
            // file, not taken from the fileSize argument.
            val mimeInfo = ZmMimeTypeUtils.getMimeTypeInfo(newPath)
            // Previews are only generated for videos up to 30 MB.
            if (mimeInfo != null && !SafeStringUtil.isEmpty(mimeInfo.mimeType) && mimeInfo.mimeType!!.startsWith(
                    "video/"
                ) && File(newPath).length() <= 30 * (1 shl 20)
            ) {
                // previewPath is set as soon as the temp file is created, so if scaleImage fails,
                // FileInfo still carries that path with width and height 0.
                previewPath = FileUtils.createTempFile(context, "preview", null, "jpg")
                if (ImageScaler.scaleImage(
                        newPath, previewPath, 420, 320, 80
                    )
                ) {
                    // With inJustDecodeBounds, decodeFile reads only the image bounds, filling
                    // outWidth and outHeight without allocating a bitmap.
                    val opts = BitmapFactory.Options()
                    opts.inJustDecodeBounds = true
                    opts.inSampleSize = 1
                    BitmapFactory.decodeFile(previewPath, opts)
                    previewWidth = opts.outWidth
                    previewHeight = opts.outHeight
                }
            }
        }
        // fileName was checked as non-empty above, so the file.name fallback is not reached.
        return FileInfo(
            newPath,
            fileName ?: file.name,
            fileSize,
            previewPath,
            previewWidth,
            previewHeight,
            true
        )
    }

    /**
     * Renames the file to newName in the same directory and returns the new absolute path. When
     * newName is empty, the file is missing or not a regular file, or isSameName reports the names
     * as matching, the original path is returned untouched.
     */
    private fun renameToUniquePath(path: String, newName: String?): String {
        val file = File(path)
        if (SafeStringUtil.isEmpty(newName) || !file.exists() || !file.isFile) {
            return path
        }

        if (SafeStringUtil.isSameName(newName, file.name)) {
            return path
        }

        // On a name clash, the part before the first dot gets (2), (3) and so on until no file
        // exists. For example, an existing clip.final.mp4 leads to clip(2).final.mp4, while a name
        // without a dot gets the suffix at its end.
        var destFile = File(file.parentFile, newName!!)
        if (destFile.exists()) {
            val parentFile = destFile.parentFile
            val fileName = destFile.name
            var namePart = fileName
            var extPart = ""
            val index = fileName.indexOf(".")
            if (index >= 0) {
                namePart = fileName.substring(0, index)
                extPart = fileName.substring(index)
            }
            var i = 2
            while (true) {
                val newFileName = String.format("%s(%d)%s", namePart, i, extPart)
                destFile = File(parentFile, newFileName)
                if (!destFile.exists()) {
                    break
                }
                ++i
            }
        }
        file.renameTo(destFile)
        return destFile.absolutePath
    }
}
