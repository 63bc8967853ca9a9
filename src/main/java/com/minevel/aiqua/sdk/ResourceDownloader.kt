package com.minevel.aiqua.sdk

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads campaign resources (images) into the app's cache, one file per URL. */
object ResourceDownloader {
    /** Makes the cache folder of in-app resources. */
    @JvmStatic
    fun prepare(context: Context) {
        File(context.cacheDir, "qginapp").mkdirs()
    }

    /** The cache file of a URL in a folder of the cache. */
    @JvmStatic
    fun cachedFile(context: Context, url: String, folder: String): File =
        File(File(context.cacheDir, folder), url.hashCode().toUInt().toString(16))
}

/** Downloads url into the cache folder unless it is already there. */
@Throws(IOException::class)
fun downloadFile(context: Context, url: String?, folder: String) {
    if (url.isNullOrEmpty()) return
    val file = ResourceDownloader.cachedFile(context, url, folder)
    if (file.exists()) return
    file.parentFile?.mkdirs()
    val conn = URL(url).openConnection() as HttpURLConnection
    try {
        if (conn.responseCode != 200) throw IOException("Download failed: ${conn.responseCode} $url")
        val tmp = File(file.path + ".tmp")
        conn.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
        tmp.renameTo(file)
    } finally {
        conn.disconnect()
    }
}
