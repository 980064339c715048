/*
 * Holds the message composer's state: the mention suggestions and whether the allow-comments
 * switch shows. The state starts from defaultState, and stateReducer moves it on one interactor
 * result at a time.
 */
package com.vallelix.feature.compose.message

import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.ui.models.mappers.AttachmentUiMappers
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.usecase.StringProvider
import com.vallelix.util.Logger
import com.vallelix.util.NetworkUrlFactory
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import io.noties.markwon.Markwon
import io.reactivex.rxjava3.core.Scheduler

/** What the message composer shows: mention suggestions and the comment switch. */
data class ComposeMessageState(
    val mentions: ComposeResult.MentionsLoaded = ComposeResult.MentionsLoaded(emptyList()),
    val isCommentSwitchVisible: Boolean = false
)

class ComposeMessageViewModel(
    interactor: ComposeMessageInteractor,
    private val uiScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val commonMappers: CommonMappers,
    private val stringProvider: StringProvider,
    private val attachmentUiMappers: AttachmentUiMappers,
    private val markwon: Markwon,
    private val networkUrlFactory: NetworkUrlFactory,
    private val logger: Logger,
    private val uploadsViewModelDelegate: UploadsViewModelDelegate.Impl
) : CoViewModel<Action, Result, ComposeMessageState>(interactor) {

    /**
     * A getter, so each read builds a new state with no mentions and the switch hidden.
     */
    override val defaultState: ComposeMessageState
        get() = ComposeMessageState()

    /**
     * Any other result, whether from ComposeResult or not, leaves the state unchanged. A
     * MentionsLoaded replaces the previous one whole, so its begin and end positions come with it.
     */
    override fun stateReducer() = { state: ComposeMessageState, result: Result ->
        when (result) {
            is ComposeResult.MentionsLoaded -> state.copy(mentions = result)
            is ComposeResult.ShowUIChanged -> state.copy(isCommentSwitchVisible = result.isAllowed)
            else -> state
        }
    }
}
