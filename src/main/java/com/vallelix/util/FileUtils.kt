/*
 * File helpers: recursive deletion, copying a content Uri into the public Downloads folder under a
 * free name, and handing a URL to the system DownloadManager.
 */
package com.vallelix.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

/** Deletes a file or a folder with all it holds; what can't be deleted stays. */
fun deleteSafely(file: File) {
    file.deleteRecursively()
}

object FileUtils {
    /**
     * Copies the content at [uri] into the Downloads folder as [fileName], or as "name (n).ext" when
     * that name is taken, and returns the saved file's path.
     */
    @Suppress("DEPRECATION")
    fun copyFileToDownloadsDir(context: Context, fileName: String, uri: Uri): String {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // For report.pdf the base is report and the kept extension is .pdf; for a name without a
        // dot, the whole name is the base and no extension is kept.
        val baseName = fileName.substringBeforeLast('.')
        var target = File(downloads, fileName)
        var copy = 1
        while (target.exists()) {
            // The counter runs until a free name turns up. With report.pdf and report (1).pdf
            // present, the copy becomes report (2).pdf.
            target = File(downloads, "$baseName (${copy++})${fileName.removePrefix(baseName)}")
        }
        // openInputStream may return null, which requireNotNull turns into an
        // IllegalArgumentException before the target file is opened.
        context.contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "Cannot read $uri" }
            target.outputStream().use { input.copyTo(it) }
        }
        return target.absolutePath
    }

    /** Lets the system download [url] into the Downloads folder as [name]. */
    @JvmStatic
    fun downloadFile(activity: Activity, url: String, name: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
