/*
 * Wraps the shared colour ints as Compose colours. The singleton is read at each call but not
 * observed, so a change shows only when the caller recomposes.
 */
package com.vallelix.util.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vallelix.util.NetworkColors

/** The network's toolbar colours for Compose screens. */
object NetworkColorsComposableUtils {
    @Composable
    fun getToolbarBgColor(): Color = Color(NetworkColors.getInstance().toolbarBgColor)

    @Composable
    fun getToolbarFgColor(): Color = Color(NetworkColors.getInstance().toolbarFgColor)
}
