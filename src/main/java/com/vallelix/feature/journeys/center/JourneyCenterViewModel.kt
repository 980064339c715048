package com.vallelix.feature.journeys.center

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class JourneyCenterInteractor : CoInteractor<Action, Result> {
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = emptyFlow()
}

class JourneyCenterViewModel(interactor: JourneyCenterInteractor) :
    CoViewModel<Action, Result, JourneyCenterState>(interactor) {

    override val defaultState: JourneyCenterState
        get() = JourneyCenterState(UserProfileModel("", "", null), isLoading = false, isEmpty = false, error = OneShot.empty())

    override fun stateReducer() = { state: JourneyCenterState, _: Result -> state }

    fun observeUiState(owner: LifecycleOwner, observer: Observer<JourneyCenterState>) {
        state.observe(owner, observer)
    }

    fun subscribe() = postAction(JourneyCenterAction.Subscribe)
}
