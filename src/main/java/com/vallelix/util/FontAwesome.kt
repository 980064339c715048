/*
 * Renders an icon-font glyph into a square BitmapDrawable. A glyph name is first turned into the
 * text of a string resource, then drawn centred on a bitmap whose side is the dps value converted
 * to pixels. The textSize is applied to the Paint as given.
 */
package com.vallelix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import nl.vallelix.allin.R

class FontAwesome(val context: Context) {

    fun createDrawableFromName(name: String, dps: Float, textSize: Float): Drawable {
        return createDrawableFromUnicode(unicodeFromName(name), dps, textSize)
    }

    fun createDrawableFromUnicode(unicode: String, dps: Float, textSize: Float): Drawable {
        val size = UiUtils.convertDpsToPixels(context, dps)
        val paint = Paint().apply {
            textAlign = Paint.Align.CENTER
            this.textSize = textSize
            typeface = TypefaceUtils.getTypefaceAwesome(context)
        }
        // ARGB_8888 keeps the area around the glyph transparent.
        val image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(image).apply {
            drawText(
                unicode,
                (width / 2).toFloat(),
                (height / 2 - (paint.descent() + paint.ascent()) / 2).toInt().toFloat(),
                paint
            )
        }
        return BitmapDrawable(context.resources, image)
    }

    private fun unicodeFromName(name: String): String {
        val appName = context.packageName
        // For example, "arrow-left" becomes the resource name "fa_arrow_left".
        val saneName = "fa_" + name.replace("-", "_")

        val id = context.resources.getIdentifier(saneName, "string", appName)

        // getIdentifier returns 0 when no such string exists, so unknown names fall back to the
        // solid circle glyph.
        return if (id > 0) {
            context.getString(id)
        } else {
            context.getString(R.string.fa_circle_solid)
        }
    }
}
