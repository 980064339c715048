package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import androidx.core.graphics.ColorUtils

object UiUtils {
    /**
     * Adding 0.5 before truncating rounds the result: 10 dp at density 2.625 gives 26.25 + 0.5 =
     * 26.75, which becomes 26 px.
     */
    @JvmStatic
    fun convertDpsToPixels(context: Context, dps: Float): Int =
        (dps * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The height of the navigation bar: what the display has beyond the area the app may use.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSoftButtonsBarSizeInPixels(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        // The real height includes the system bars that the usable height leaves out. For example,
        // usable 2274 and real 2400 give 126. The clamp keeps the result from going below zero.
        return (metrics.heightPixels - usableHeight).coerceAtLeast(0)
    }

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    /**
     * The text colour of a selected tab on a bar whose text has [color]: shifted towards black
     * for a light colour and towards white for a dark one.
     */
    @JvmStatic
    fun getTabTextSelectedColor(color: Int): Int {
        // A luminance above 0.5 picks black, otherwise white; blending 40 percent toward it keeps
        // the hue while raising contrast.
        val contrast = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
        return ColorUtils.blendARGB(color, contrast, 0.4f)
    }
}
