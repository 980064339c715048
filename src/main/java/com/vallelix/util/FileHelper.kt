/*
 * Wraps FileUtils and ImageUtils so that callers need no Context, because every call passes the
 * application context given at construction. Only the download copy is a suspend function that
 * moves to the injected IO dispatcher. The image methods run on the caller's thread and take URIs
 * as strings, which they parse with Uri.parse.
 */
package com.vallelix.util

import android.content.Context
import android.net.Uri
import com.vallelix.dagger.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FileHelper constructor(
    private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun copyFileToDownloads(fileName: String, contentUri: Uri): String {
        // withContext keeps the copy off the caller's thread and returns the copy's String result
        // unchanged.
        return withContext(ioDispatcher) {
            FileUtils.copyFileToDownloadsDir(applicationContext, fileName, contentUri)
        }
    }

    fun getImageWidthAndHeightFromUri(fileUri: String) =
        ImageUtils.getImageWidthAndHeightFromUri(applicationContext, Uri.parse(fileUri))

    fun resizeImageToValidResolution(fileUri: String) =
        ImageUtils.resizeImageToValidResolution(applicationContext, Uri.parse(fileUri))

    fun deleteTempFileProviderImagesFromDisk() {
        ImageUtils.deleteTempFileProviderImagesFromDisk(applicationContext)
    }

    fun deleteTempImageFilesFromDisk() {
        ImageUtils.deleteTempImageFilesFromDisk(applicationContext)
    }
}
