/*
 * Switches views between VISIBLE and GONE, so hidden views take no space.
 */
package com.vallelix.extensions

import android.view.View

object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
