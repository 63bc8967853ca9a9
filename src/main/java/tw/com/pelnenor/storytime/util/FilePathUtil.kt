/*
 * Finds downloaded story audio in the app's external Downloads directory and checks whether files
 * exist. getDownloadStoryPath asks DownloadService for the file name, resolves it with getFile,
 * and returns the path only if the file is there.
 */
package tw.com.pelnenor.storytime.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import java.io.File
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.util.helper.DownloadService

object FilePathUtil {
    /**
     * Always 0. It is passed as the second argument to getParseMP3FileName.
     */
    val mp3: Int
        get() = 0
    //取得当前的下载路径
    fun getDownloadStoryPath(storyId: Int): String? {
        val fileName = DownloadService.getInstance(MyApplication.getInstance()).getParseMP3FileName(storyId, mp3)
        val file = getFile(MyApplication.getInstance(), fileName)
        // Returns null when the story's file has not been downloaded.
        return if (file.exists()) file.path else null
    }

    fun getFile(context: Context, fileName: String): File {
        // If getExternalFilesDir returns null, File uses fileName on its own as a relative path.
        return File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
    }

    fun isFileExist(context: Context?, fileName: String?): Boolean {
        if (context == null || TextUtils.isEmpty(fileName)) return false
        val file =
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        return file.exists()
    }

    fun isFileExistWithUri(context: Context?, uri: String?): Boolean {
        if (context == null || TextUtils.isEmpty(uri)) return false
        val uri = Uri.parse(uri)
        val file = File(uri.path)
        return file.exists()
    }
}
