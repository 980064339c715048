/*
 * Carries a journey eid into the journey detail activity and into its steps screen, written to a
 * Bundle under "journeyEid" and read back. Both classes use the same key, so one Bundle built by
 * either class can be read by the other.
 */
package com.vallelix.feature.journeys.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of JourneyDetailActivity, as Safe Args would write them. */
data class JourneyDetailActivityArgs(val journeyEid: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("journeyEid", journeyEid) }

    companion object {
        /**
         * requireNotNull throws IllegalArgumentException when the key is absent or holds null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyDetailActivityArgs = JourneyDetailActivityArgs(
            requireNotNull(bundle.getString("journeyEid")) { "Argument \"journeyEid\" is missing" }
        )
    }
}

/** The arguments of the journey's steps, the start of the journeys_detail graph. */
data class JourneyStepsFragmentArgs(val journeyEid: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("journeyEid", journeyEid) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyStepsFragmentArgs = JourneyStepsFragmentArgs(
            requireNotNull(bundle.getString("journeyEid")) { "Argument \"journeyEid\" is missing" }
        )
    }
}
