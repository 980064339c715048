/*
 * Checks that FontAwesome draws a named glyph into a square bitmap sized from dips and that an
 * unknown name falls back to the same circle glyph. Native graphics mode makes the drawing produce
 * real pixels that the test can compare and inspect.
 */
package com.vallelix.util

import android.graphics.drawable.BitmapDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FontAwesomeTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun drawsANamedGlyphInASquareAndFallsBackToTheCircle() {
        val fontAwesome = FontAwesome(context)
        val circle = fontAwesome.createDrawableFromName("circle-solid", 24f, 20f) as BitmapDrawable
        val unknown = fontAwesome.createDrawableFromName("no-such-icon", 24f, 20f) as BitmapDrawable

        // The 24 dp size converted to pixels gives the width, and the height must match it, so the
        // bitmap is square.
        assertEquals(UiUtils.convertDpsToPixels(context, 24f), circle.bitmap.width)
        assertEquals(circle.bitmap.width, circle.bitmap.height)
        assertTrue(TypefaceUtils.getTypefaceAwesome(context) != null)
        // An unknown name must produce a bitmap identical to "circle-solid".
        assertTrue(circle.bitmap.sameAs(unknown.bitmap))
        // At least one non-zero pixel on the middle row shows that the glyph was actually drawn.
        assertTrue((0 until circle.bitmap.width).any { circle.bitmap.getPixel(it, circle.bitmap.height / 2) != 0 })
    }
}
