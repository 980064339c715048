/*
 * Runs a one-way loop: actions go into a shared flow, the interactor turns them into results, and
 * scan folds the results into state values that are posted to LiveData.
 */
package com.vallelix.viewmodel.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

/**
 * Feeds posted actions to the interactor and folds its results into [state], starting from
 * [defaultState]. The pipeline starts on the first action or the first read of the state.
 */
abstract class CoViewModel<A, R, S>(private val interactor: CoInteractor<A, R>) : ViewModel() {
    abstract val defaultState: S

    abstract fun stateReducer(): (S, R) -> S

    /**
     * The unbounded extra buffer means tryEmit never fails for lack of room.
     */
    private val actions = MutableSharedFlow<A>(extraBufferCapacity = Int.MAX_VALUE)
    private val mutableState = MutableLiveData<S>()

    private val pipeline by lazy {
        viewModelScope.launch {
            val reducer = stateReducer()
            interactor.actionProcessor(actions)
                .scan(defaultState) { state, result -> reducer(state, result) }
                .collect { mutableState.value = it }
        }
    }

    val state: LiveData<S>
        get() = mutableState.also { pipeline }

    fun postAction(action: A) {
        // Reading the lazy value launches the pipeline once, before the action is emitted.
        pipeline
        actions.tryEmit(action)
    }
}
