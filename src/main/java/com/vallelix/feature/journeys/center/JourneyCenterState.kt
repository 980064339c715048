package com.vallelix.feature.journeys.center

import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot

data class JourneyCenterState(
    val userProfile: UserProfileModel,
    val isLoading: Boolean,
    val isEmpty: Boolean,
    val error: OneShot<Throwable>
)

sealed class JourneyCenterAction : Action {
    object Subscribe : JourneyCenterAction()
    data class UpdateLoadingState(val isLoading: Boolean) : JourneyCenterAction()
}
