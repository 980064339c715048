/*
 * Creates camera capture targets and cleans up temporary image files, opens message images in a
 * fullscreen viewer, and shrinks oversized images below a pixel limit. For capture, a timestamped
 * empty JPEG is made in the app's private "temp_images" directory and handed to the camera app as
 * a FileProvider Uri. Resizing reads only the bounds, steps both sides down by 10% until the pixel
 * count passes isImageResolutionValid, then decodes with a power-of-two sample size and scales to
 * the exact size. The result is written to "temp_image_files". Each directory has its own delete
 * method.
 */
package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.vallelix.feature.file.detail.FullscreenImageActivity
import com.vallelix.module.data.model.api.response.MessageResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.vallelix.allin.R
import kotlin.math.roundToInt

@Suppress("TooManyFunctions")
object ImageUtils {
    val TAG: String = ImageUtils::class.java.name
    private const val IMAGE_MAX_RESOLUTION_IN_PIXELS = 20_000_000

    /**
     * Default request code for dispatchCaptureImageIntent, which the calling Activity can match in
     * its result callback.
     */
    const val IMAGE_CAPTURE_REQUEST_CODE = 301

    @JvmStatic
    @JvmOverloads
    fun dispatchCaptureImageIntent(activity: Activity, requestCode: Int = IMAGE_CAPTURE_REQUEST_CODE): File? {
        // Both failure paths only set this flag, so the single toast below covers an unresolvable
        // intent and an IOException alike.
        var showError = false
        var imageFile: File? = null
        try {
            imageFile = createEmptyPrivateImageFile(activity)
            val takePictureIntent = getCaptureImageIntent(activity, imageFile)
            // only start Activity if we can resolve it
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(takePictureIntent, requestCode)
            } else {
                Logger.reportWarning(TAG, "Problem taking a photo - cannot resolve Activity")
                showError = true
            }
        } catch (e: IOException) {
            Logger.reportWarning(TAG, "Problem taking a photo", e)
            showError = true // if there is a problem also show a toast
        }
        if (showError) {
            Toast.makeText(activity, R.string.ERROR_TAKING_PICTURE, Toast.LENGTH_LONG).show()
        }
        // Null only when file creation threw. Otherwise the empty file is returned even if no
        // camera app could be started, so the caller keeps the path the photo will be written to.
        return imageFile
    }

    /**
     * The authority must match a FileProvider declared for the app, or getUriForFile throws. The
     * receiving camera app writes the photo into destinationFile through this Uri.
     */
    @JvmStatic
    fun getCaptureImageIntent(activity: Activity, destinationFile: File): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    activity,
                    "nl.vallelix.allin.fileprovider",
                    destinationFile
                )
            )
        }

    /**
     * Creates a new empty file on every call but returns only its content Uri, not the File.
     */
    fun getCaptureImageUri(context: Context): Uri {
        return FileProvider.getUriForFile(
            context,
            "nl.vallelix.allin.fileprovider",
            createEmptyPrivateImageFile(context)
        )
    }

    /**
     * createTempFile adds random characters between the prefix and ".jpg", so files created in the
     * same millisecond still get distinct names. The file exists with zero bytes on return.
     */
    @JvmStatic
    fun createEmptyPrivateImageFile(context: Context): File {
        val fileNamePrefix: String = createTempImageFileName()
        return File.createTempFile(fileNamePrefix, ".jpg", getTempImagesFileProviderDir(context))
    }

    private fun createTempImageFileName(): String {
        // Time is formatted down to milliseconds in the device's default locale.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
        return "Image_" + timeStamp + "_"
    }

    private fun addImageToAndroidGallery(context: Context, tempImageFileAbsolutePath: String) {
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(File(tempImageFileAbsolutePath))
            context.sendBroadcast(this)
        }
    }

    @JvmStatic
    fun showFullScreenImages(
        context: Context,
        messages: List<MessageResponse>?,
        fileMessage: MessageResponse?
    ) {
        // Only a message whose file is an image opens the viewer. A null message, a null file or
        // any other type returns silently.
        val fileType = fileMessage?.file?.type
        if (fileType != MessageResponse.File.FileType.IMAGE) {
            return
        }

        val firstImageMessage = fileMessage?.file ?: return
        val imageUris = ArrayList<String>()
        val imageTitles = ArrayList<String>()
        var currentImageCount = 0
        var currentImagePosition = -1
        // Collects every image in list order and records where the tapped image sits. For images
        // A, B, C with B tapped, position becomes 1. Matching uses equals on the file object.
        messages?.forEach { message ->
            message.file?.let { imageMessage ->
                if (imageMessage.type == MessageResponse.File.FileType.IMAGE) {
                    imageUris.add(imageMessage.fileUrl)
                    imageTitles.add(imageMessage.filename)
                    if (imageMessage == firstImageMessage) {
                        currentImagePosition = currentImageCount
                    }
                    currentImageCount++
                }
            }
        }
        context.startActivity(
            if (imageUris.size > 1 && currentImagePosition != -1) {
                FullscreenImageActivity.getStartIntent(
                    context, currentImagePosition, imageUris, imageTitles, null
                )
            } else {
                FullscreenImageActivity.getStartIntent(context, firstImageMessage.fileUrl, firstImageMessage.filename, null)
            }
        )
    }

    @JvmStatic
    fun deleteTempFileProviderImagesFromDisk(appContext: Context) {
        // takeIf guards the case where the path exists but is not a directory, even though mkdirs
        // ran. listFiles can still return null, which skips deletion.
        val tempImagesDir = getTempImagesFileProviderDir(appContext).takeIf { it.isDirectory } ?: return
        tempImagesDir.listFiles()?.forEach { child ->
            deleteSafely(child)
        }
    }

    /**
     * Cleans the resize output directory, which is separate from the capture directory handled
     * above.
     */
    @JvmStatic
    fun deleteTempImageFilesFromDisk(appContext: Context) {
        val tempImagesDir = getTempImageFilesDir(appContext).takeIf { it.isDirectory } ?: return
        tempImagesDir.listFiles()?.forEach { child ->
            deleteSafely(child)
        }
    }

    @JvmStatic
    fun getImageWidthAndHeightFromUri(context: Context, imageUri: Uri): Pair<Int, Int> {
        return try {
            val bmOptions = BitmapFactory.Options()
            // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
            bmOptions.inJustDecodeBounds = true

            context.contentResolver.openInputStream(imageUri).use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, bmOptions)
            }

            bmOptions.outWidth to bmOptions.outHeight
        } catch (e: Exception) {
            Logger.reportWarning(TAG, "Error getting image width and height from Uri", e)
            // Rethrown after logging, so callers still receive the original exception.
            throw e
        }
    }

    @JvmStatic
    fun resizeImageToValidResolution(context: Context, imageUri: Uri): String {
        try {
            val (imageWidth, imageHeight) = getImageWidthAndHeightFromUri(context, imageUri)

            if (isImageResolutionValid(imageWidth, imageHeight)) {
                // Image resolution is valid, return original URI
                return imageUri.toString()
            }

            // Calculate new width and height to meet the resolution limit
            val (newWidth, newHeight) = calculateNewWidthAndHeight(imageWidth, imageHeight)

            // Create resized bitmap
            val resizedBitmap = createResizedImageBitmap(context, imageUri, imageWidth, imageHeight, newWidth, newHeight)

            // Save resized bitmap to a file
            val resizedFile = saveResizedImageBitmapToFile(context, resizedBitmap)

            // Clean up
            resizedBitmap.recycle()

            // Return URI of resized image
            return Uri.fromFile(resizedFile).toString()
        } catch (e: Exception) {
            Logger.reportWarning(TAG, "Error resizing image to valid resolution", e)
            throw e
        }
    }

    private fun createResizedImageBitmap(
        context: Context,
        uri: Uri,
        imageWidth: Int,
        imageHeight: Int,
        newWidth: Int,
        newHeight: Int
    ): Bitmap {
        // outWidth and outHeight are set by hand only so calculateInSampleSize can read the source
        // size. The decode overwrites them.
        val options = BitmapFactory.Options().apply {
            outWidth = imageWidth
            outHeight = imageHeight
            inSampleSize = calculateInSampleSize(this, newWidth, newHeight)
        }
        // Subsampling first keeps the full-size decode out of memory. For a 20000x20000 source
        // whose target is roughly 4,100 per side, inSampleSize is 4, so a 5000x5000 bitmap is
        // decoded and then scaled down.
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        checkNotNull(bitmap)
        // Subsampling gives only powers of two, so exact scaling to newWidth and newHeight happens
        // here.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        bitmap.recycle()
        return scaledBitmap
    }

    private fun saveResizedImageBitmapToFile(
        context: Context,
        resizedBitmap: Bitmap
    ): File {
        // No random suffix is added, so the name depends only on the millisecond timestamp.
        val resizedFile = File(getTempImageFilesDir(context), "${createTempImageFileName()}.jpg")
        val out = FileOutputStream(resizedFile)
        // Quality 100 keeps compression loss minimal, since the size reduction already happened
        // through scaling.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.close()
        return resizedFile
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth
        var inSampleSize = 1

        // Keeps doubling while both sides would still be at least the requested size after the next
        // halving, so the result is always a power of two and the decoded bitmap is never smaller
        // than the request.
        while ((imageWidth / (inSampleSize * 2)) >= reqWidth && (imageHeight / (inSampleSize * 2)) >= reqHeight) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    /**
     * Each pass multiplies both sides by 0.9 and rounds, which keeps the aspect ratio. For
     * 6000x4000 (24,000,000 pixels), one pass gives 5400x3600 (19,440,000), which is valid.
     */
    private fun calculateNewWidthAndHeight(width: Int, height: Int): Pair<Int, Int> =
        if (isImageResolutionValid(width, height)) {
            width to height
        } else {
            val newWidth = (width * 0.9).roundToInt()
            val newHeight = (height * 0.9).roundToInt()
            calculateNewWidthAndHeight(newWidth, newHeight)
        }

    /**
     * mkdirs on every access ensures the directory exists before createTempFile. For getUriForFile
     * to succeed, this directory must be among the paths the provider exposes.
     */
    private fun getTempImagesFileProviderDir(context: Context): File =
        File(context.filesDir, "temp_images").apply { mkdirs() }

    private fun getTempImageFilesDir(context: Context): File =
        File(context.filesDir, "temp_image_files").apply { mkdirs() }

    @JvmStatic
    fun isImageResolutionValid(width: Int, height: Int): Boolean {
        // The image is valid only when its pixel count is strictly below 20,000,000.
        return width * height < IMAGE_MAX_RESOLUTION_IN_PIXELS
    }
}
