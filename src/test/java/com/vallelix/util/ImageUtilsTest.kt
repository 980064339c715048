package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.vallelix.VallelixApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val fileHelper = app.graph.fileHelper

    @Test
    fun captureGivesANewEmptyTempImageAndWithoutACameraAppSaysSo() {
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val file = ImageUtils.dispatchCaptureImageIntent(activity)!!

        assertEquals(File(app.filesDir, "temp_images"), file.parentFile)
        assertTrue(file.name.endsWith(".jpg") && file.length() == 0L)
        assertEquals(app.getString(nl.vallelix.allin.R.string.ERROR_TAKING_PICTURE), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onlyImagesOfTwentyMillionPixelsOrMoreAreResized() {
        val large = image(6000, 4000)
        val resized = Uri.parse(fileHelper.resizeImageToValidResolution(large.toString()))
        assertEquals(File(app.filesDir, "temp_image_files"), File(resized.path!!).parentFile)
        assertEquals(5400 to 3600, fileHelper.getImageWidthAndHeightFromUri(resized.toString()))

        val small = image(4000, 3000).toString()
        assertEquals(small, fileHelper.resizeImageToValidResolution(small))
    }

    @Test
    fun deletesTheTempImagesAndCopiesToDownloads() {
        val content = image(10, 10)
        ImageUtils.createEmptyPrivateImageFile(app)
        fileHelper.resizeImageToValidResolution(image(6000, 4000).toString())

        val copy = File(runBlocking { fileHelper.copyFileToDownloads("copy.jpg", content) })
        fileHelper.deleteTempFileProviderImagesFromDisk()
        fileHelper.deleteTempImageFilesFromDisk()

        assertArrayEquals(File(content.path!!).readBytes(), copy.readBytes())
        assertEquals("copy.jpg", copy.name)
        assertEquals(0, File(app.filesDir, "temp_images").list()!!.size)
        assertEquals(0, File(app.filesDir, "temp_image_files").list()!!.size)
    }

    private fun image(width: Int, height: Int): Uri {
        val file = File.createTempFile("image", ".jpg", (app as Context).cacheDir)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, it) }
        return Uri.fromFile(file)
    }
}
