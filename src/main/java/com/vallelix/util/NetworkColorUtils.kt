/*
 * Sets the activity window's status bar to the given colour int.
 */
package com.vallelix.util

import android.app.Activity

object NetworkColorUtils {
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
