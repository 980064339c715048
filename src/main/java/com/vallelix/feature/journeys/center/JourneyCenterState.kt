/*
 * The state, actions and results of the journey center. Subscribe leads to either a profile result
 * or a profile error. UpdateLoadingState is wrapped whole in LoadingStateUpdated, so the reducer
 * reads its three fields directly.
 */
package com.vallelix.feature.journeys.center

import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/** The journey center: the user's profile and how loading the journey list went. */
data class JourneyCenterState(
    val userProfile: UserProfileModel,
    val isLoading: Boolean,
    val isEmpty: Boolean,
    val error: OneShot<Throwable>
)

sealed class JourneyCenterAction : Action {
    /** Load the user's profile. */
    object Subscribe : JourneyCenterAction()

    /** The journey list started or ended loading; when it ended, whether it is empty or failed. */
    data class UpdateLoadingState(
        val isLoading: Boolean,
        val isEmpty: Boolean = false,
        val error: Throwable? = null
    ) : JourneyCenterAction()
}

sealed class JourneyCenterResult : Result {
    data class ProfileLoaded(val profile: UserProfileModel) : JourneyCenterResult()
    data class ProfileError(val throwable: Throwable) : JourneyCenterResult()
    data class LoadingStateUpdated(val state: JourneyCenterAction.UpdateLoadingState) : JourneyCenterResult()
}
