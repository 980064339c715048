/*
 * Drives the journey center. The interactor turns a Subscribe into a profile fetch and passes
 * loading-state updates through, and the view model folds both into JourneyCenterState. The two
 * branches are merged, so a loading update is not held back by a profile fetch in flight.
 */
package com.vallelix.feature.journeys.center

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class JourneyCenterInteractor(private val service: VallelixServiceCo) : CoInteractor<Action, Result> {
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<JourneyCenterAction.Subscribe>().flatMapLatest {
            flow<Result> { emit(JourneyCenterResult.ProfileLoaded(service.getCurrentUser())) }
                .catch { emit(JourneyCenterResult.ProfileError(it)) }
        },
        flow<Any?> { action.collect(UpdateLoadingStateCollector(this)) }
            .map { JourneyCenterResult.LoadingStateUpdated(it as JourneyCenterAction.UpdateLoadingState) }
    )
}

class JourneyCenterViewModel(interactor: JourneyCenterInteractor) :
    CoViewModel<Action, Result, JourneyCenterState>(interactor) {

    override val defaultState: JourneyCenterState
        get() = JourneyCenterState(UserProfileModel("", "", null), isLoading = false, isEmpty = false, error = OneShot.empty())

    override fun stateReducer() = { state: JourneyCenterState, result: Result ->
        when (result) {
            is JourneyCenterResult.ProfileLoaded -> state.copy(userProfile = result.profile)
            is JourneyCenterResult.ProfileError -> state.copy(error = OneShot(result.throwable))
            is JourneyCenterResult.LoadingStateUpdated -> state.copy(
                isLoading = result.state.isLoading,
                isEmpty = result.state.isEmpty,
                error = OneShot(result.state.error)
            )
            else -> state
        }
    }

    fun observeUiState(owner: LifecycleOwner, observer: Observer<JourneyCenterState>) {
        state.observe(owner, observer)
    }

    /**
     * Each call fetches the profile again and cancels a fetch still in flight.
     */
    fun subscribe() = postAction(JourneyCenterAction.Subscribe)
}
