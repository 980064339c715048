/*
 * Tests ImageUtils and the graph's file helper on real files under the app's files folder, using
 * native graphics so that bitmaps encode and decode. The tests cover temp files for camera
 * capture, resizing of images at or above twenty million pixels into temp_image_files, deletion of
 * both temp folders, and copies into Downloads. Downloads copies take free numbered names, and
 * nothing is left behind when the source is gone. The image helper writes striped JPEGs whose
 * detail shows whether a decode kept full resolution. FileProvider's static root cache is cleared
 * before each test so that roots from earlier tests are not reused.
 */
package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.vallelix.VallelixApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val fileHelper = app.graph.fileHelper

    /** FileProvider keeps the roots that it read first in a static cache, but each test has its own files folder. */
    @Before
    fun forgetTheRootsOfEarlierTests() {
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    @Test
    fun captureGivesANewEmptyTempImageAndWithoutACameraAppSaysSo() {
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // A file is returned even though no camera app exists, and the error toast still appears.
        val file = ImageUtils.dispatchCaptureImageIntent(activity)!!

        assertEquals(File(app.filesDir, "temp_images"), file.parentFile)
        assertTrue(file.name.endsWith(".jpg") && file.length() == 0L)
        assertEquals(app.getString(nl.vallelix.allin.R.string.ERROR_TAKING_PICTURE), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onlyImagesOfTwentyMillionPixelsOrMoreAreResized() {
        // 6000 × 4000 is 24 million pixels, so it is resized to 5400 × 3600 (about 19.4 million),
        // scaling both sides by 0.9 and keeping the 3:2 shape.
        val large = image(6000, 4000)
        val resized = Uri.parse(fileHelper.resizeImageToValidResolution(large.toString()))
        assertEquals(File(app.filesDir, "temp_image_files"), File(resized.path!!).parentFile)
        assertEquals(5400 to 3600, fileHelper.getImageWidthAndHeightFromUri(resized.toString()))
        // Reads the middle row, y = 1800. A red difference above 128 between neighbours shows the
        // one-pixel stripes survived, which only a full-resolution decode allows.
        val row = IntArray(5400).also { BitmapFactory.decodeFile(resized.path).getPixels(it, 0, 5400, 0, 1800, 5400, 1) }
        assertTrue(row.asList().zipWithNext().any { (left, right) -> abs(Color.red(left) - Color.red(right)) > 128 })

        // 4000 × 3000 is 12 million pixels, under the limit, so the same string comes back
        // unchanged.
        val small = image(4000, 3000).toString()
        assertEquals(small, fileHelper.resizeImageToValidResolution(small))
    }

    @Test
    fun deletesTheTempImagesAndCopiesToDownloads() {
        val content = image(10, 10)
        ImageUtils.createEmptyPrivateImageFile(app)
        // Fills temp_image_files as well as temp_images, so both folders have content before the
        // two deletions.
        fileHelper.resizeImageToValidResolution(image(6000, 4000).toString())

        // The copy suspends, so runBlocking waits for it; it returns the path of the copy.
        val copy = File(runBlocking { fileHelper.copyFileToDownloads("copy.jpg", content) })
        fileHelper.deleteTempFileProviderImagesFromDisk()
        fileHelper.deleteTempImageFilesFromDisk()

        assertArrayEquals(File(content.path!!).readBytes(), copy.readBytes())
        assertEquals("copy.jpg", copy.name)
        assertEquals(0, File(app.filesDir, "temp_images").list()!!.size)
        assertEquals(0, File(app.filesDir, "temp_image_files").list()!!.size)
    }

    @Test
    fun copiesContentUrisToDownloadsUnderFreeNamesAndNothingOfAGoneFile() {
        val uris = List(2) { ImageUtils.getCaptureImageUri(app) }
        // Each content URI's last path segment names its file under temp_images. Widths 10 and 11
        // make the two images differ.
        val sources = uris.mapIndexed { i, uri -> File(app.filesDir, "temp_images/" + uri.lastPathSegment).also { image(10 + i, 10, it) } }

        // Copying uris[0] a second time makes three copies under one name, so the later ones are
        // numbered " (1)" and " (2)".
        val copies = (uris + uris[0]).map { File(runBlocking { fileHelper.copyFileToDownloads("shift-plan.jpg", it) }) }

        assertEquals(listOf("shift-plan.jpg", "shift-plan (1).jpg", "shift-plan (2).jpg"), copies.map { it.name })
        copies.zip(sources + sources[0]).forEach { (copy, source) -> assertArrayEquals(source.readBytes(), copy.readBytes()) }
        sources[1].delete()
        // Copying a deleted source throws FileNotFoundException and leaves no "gone.jpg" behind in
        // Downloads.
        assertThrows(FileNotFoundException::class.java) { runBlocking { fileHelper.copyFileToDownloads("gone.jpg", uris[1]) } }
        assertFalse(File(copies[0].parentFile, "gone.jpg").exists())
    }

    private fun image(width: Int, height: Int, file: File = File.createTempFile("image", ".jpg", (app as Context).cacheDir)): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // One-pixel black and white stripes, which only a decode at full resolution keeps.
        val row = IntArray(width) { if (it % 2 == 0) Color.BLACK else Color.WHITE }
        for (y in 0 until height) bitmap.setPixels(row, 0, width, 0, y, width, 1)
        // Quality 100 keeps the black and white stripes sharp in the saved JPEG.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return Uri.fromFile(file)
    }
}
