/*
 * Caches the icon font in a process-wide field. A failed load leaves the field null, so the next
 * call tries the asset again.
 */
package com.vallelix.util

import android.content.Context
import android.graphics.Typeface

object TypefaceUtils {
    private var typefaceAwesome: Typeface? = null

    /** The icon font from the app's assets, loaded once; null when it can't be read. */
    fun getTypefaceAwesome(context: Context): Typeface? {
        if (typefaceAwesome == null) {
            typefaceAwesome = runCatching {
                Typeface.createFromAsset(context.assets, "fonts/fontawesome.ttf")
            }.getOrNull()
        }
        return typefaceAwesome
    }
}
