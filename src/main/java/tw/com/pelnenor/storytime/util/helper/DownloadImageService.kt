/*
 * Hands an image URL to the system DownloadManager, which fetches it in the background into the
 * shared Pictures directory and shows a notification while running and after it completes.
 */
package tw.com.pelnenor.storytime.util.helper

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

class DownloadImageService private constructor(private val context: Context) {

    companion object {

        /**
         * Builds a new instance around the given context on every call, so callers share no state.
         */
        fun getInstance(context: Context): DownloadImageService {

            return DownloadImageService(context)
        }
    }

    /**
     * Resolved once, on the first download; if it is null, onDownloadImage enqueues nothing.
     */
    private val manager by lazy { ContextCompat.getSystemService(context, DownloadManager::class.java) }

    fun onDownloadImage(imagePath: String, fileName: String) {
        val downloadUri = Uri.parse(imagePath)
        val request = DownloadManager.Request(downloadUri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setTitle("下載圖片")
            setDescription("正在下載圖片...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file is saved under fileName in the public Pictures directory.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName)
        }
        // The download id returned by enqueue is discarded, so this class cannot track or cancel
        // the download.
        manager?.enqueue(request)
    }
}
