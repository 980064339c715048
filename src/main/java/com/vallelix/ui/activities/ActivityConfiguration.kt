package com.vallelix.ui.activities

import com.vallelix.ui.view.FabState

/** How a screen wants its host activity's toolbar and floating action button. */
data class ActivityConfiguration(
    val title: String,
    val toolbarElevation: Float,
    val fabState: FabState,
    val showHomeAsUp: Boolean,
    val showSearch: Boolean
)
