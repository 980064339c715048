/*
 * Robolectric tests that drive FullscreenImageActivity through its start intents. The multi-image
 * intent opens a pager with a "position / count" label and a light toolbar, and the download menu
 * item targets only the image in view. The single-URL intent shows a plain image view, where a tap
 * toggles the bars. Bad positions and empty URLs are rejected when the intent is built, and
 * ImageUtils.showFullScreenImages turns a conversation into that intent. Each test starts the
 * screen with Screen.start, and the tap helper calls Screen.settle so that posted UI work runs
 * before the assertions.
 */
package com.vallelix.feature.file.detail

import android.app.DownloadManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.vallelix.Screen
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessageResponse.File.FileType
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.view.infinitePager.InfinitePager
import com.vallelix.ui.view.infinitePager.NumberIndicator
import com.vallelix.util.ImageUtils
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FullscreenImageActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * urls and names share indexes, so urls[i] and names[i] describe the same image; the download
     * and conversation checks rely on this pairing.
     */
    private val urls = (1..3).map { "https://files.example/image$it.png" }
    private val names = (1..3).map { "image$it.png" }

    @Test
    fun pagesThroughImagesWithTheirLabelAndDownloadsTheOneInView() {
        // The start position is zero-based: position 1 of 3 gives the label "2 / 3", which is
        // position plus one over the count.
        val activity = Screen.start(
            FullscreenImageActivity.getStartIntent(context, 1, urls, names, MessageModel.Type.MESSAGE)
        )
        val pager = activity.findViewById<InfinitePager>(R.id.fullscreen_slider_layout)
        val label = activity.findViewById<NumberIndicator>(R.id.slider_indicator).getChildAt(0) as TextView

        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("2 / 3", label.text.toString())
        val bar = Screen.views(activity.findViewById(R.id.fullscreen_toolbar)).filterIsInstance<TextView>()
        assertEquals(listOf("Vallelix", "Download"), bar.map { it.text.toString() })
        // A luminance above 0.5 means light text, so both the title and the Download item must be
        // light on the toolbar.
        assertTrue(bar.all { ColorUtils.calculateLuminance(it.currentTextColor) > 0.5 })
        // Moving the pager to index 2 updates the label to "3 / 3" and makes urls[2] the image
        // that the following download must pick.
        pager.currentItem = 2
        assertEquals("3 / 3", label.text.toString())

        // The first request in the shadow DownloadManager must be for the image now in view, so
        // its URI and title are urls[2] and names[2].
        shadowOf(activity).clickMenuItem(R.id.action_download)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(urls[2], request.uri.toString())
        assertEquals(names[2], request.title)
        // The file lands in a public Download folder under the image's own name.
        assertTrue(request.destination.toString().endsWith("/Download/" + names[2]))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "Download image" in it.msg && "Content type" in it.msg })
    }

    @Test
    fun oneImageShowsAloneAndATapTogglesTheBars() {
        // With the single-URL overload only the plain image view is shown, and both the slider and
        // its indicator stay hidden.
        val activity = Screen.start(
            FullscreenImageActivity.getStartIntent(context, urls[0], names[0], MessageModel.Type.NEWS)
        ) as AppCompatActivity
        val image = activity.findViewById<ImageView>(R.id.fullscreen_image_view)
        val controls = activity.findViewById<View>(R.id.fullscreen_content_controls)
        assertTrue(image.isShown)
        assertFalse(activity.findViewById<View>(R.id.fullscreen_slider_layout).isShown)
        assertFalse(activity.findViewById<View>(R.id.slider_indicator).isShown)

        // Each tap flips both the action bar and the controls, so the first tap hides them and the
        // second restores them; the order of the asserts follows this.
        tap(image)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals(View.GONE, controls.visibility)
        tap(image)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(View.VISIBLE, controls.visibility)
    }

    @Test
    fun refusesAnEmptyUrlOrAPositionOutsideTheList() {
        assertThrows(IllegalArgumentException::class.java) {
            // An empty URL fails while the intent is built, before any activity starts.
            FullscreenImageActivity.getStartIntent(context, "", "empty.png", null)
        }
        assertThrows(IllegalArgumentException::class.java) {
            // Position 3 equals the list size, one past the last valid index 2, so it is refused.
            FullscreenImageActivity.getStartIntent(context, 3, urls, names, null)
        }
    }

    @Test
    fun showFullScreenImagesOpensTheTappedImageAmongTheImagesOfTheConversation() {
        // The images use urls[1] and urls[2], so images[0] holds urls[1]; this shift explains the
        // expected URL list below.
        val images = (1..2).map { MessageResponse("m$it", MessageResponse.File(FileType.IMAGE, urls[it], names[it])) }
        val pdf = MessageResponse("pdf", MessageResponse.File(FileType.DOCUMENT, "https://files.example/a.pdf", "a.pdf"))

        val conversation = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The PDF is skipped, and the tapped images[1] is the second of the two images, so the
        // intent carries position 1 and the list [urls[1], urls[2]].
        ImageUtils.showFullScreenImages(conversation, listOf(images[0], pdf, images[1]), images[1])

        val intent = shadowOf(conversation).nextStartedActivity
        assertEquals(1, intent.getIntExtra("SLIDER_POSITION", -1))
        assertEquals(listOf(urls[1], urls[2]), intent.getStringArrayListExtra("IMAGE_URLS"))
    }

    /**
     * The helper sends a down and an up 50 ms apart at the view centre, which registers as a
     * single tap; settling lets the visibility changes posted by the tap run before the caller
     * asserts.
     */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        val (x, y) = view.width / 2f to view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screen.settle()
    }
}
