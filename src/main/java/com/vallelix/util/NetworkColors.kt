/*
 * A single shared holder of mutable theme colours. A change made anywhere is seen by every reader,
 * including the Compose helpers.
 */
package com.vallelix.util

import android.graphics.Color

/** The colours of the current network's theme. */
class NetworkColors private constructor() {
    var toolbarBgColor: Int = Color.parseColor("#1E5AA8")
    var toolbarFgColor: Int = Color.WHITE
    var defaultPrimaryTextColor: Int = Color.parseColor("#1E5AA8")

    companion object {
        private val instance = NetworkColors()

        @JvmStatic
        fun getInstance(): NetworkColors = instance
    }
}
