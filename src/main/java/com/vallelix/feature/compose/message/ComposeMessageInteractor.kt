/*
 * Turns the composer's action stream into results by merging four branches over the same action
 * flow: mention lookups, writing a changed recipient into the draft, deciding whether the comment
 * switch shows, and the uploads delegate. merge collects each branch on its own, so the action
 * flow is collected once per branch. Mention lookups and the comment check use flatMapLatest, so a
 * newer action cancels work still running for an older one. Repository and network work runs on
 * the injected dispatcher through flowOn.
 */
package com.vallelix.feature.compose.message

import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.repository.ComposeRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.usecase.GetUsersUseCaseCo
import com.vallelix.usecase.LoadDefaultRecipientUseCase
import com.vallelix.usecase.LoadMetaUrlUseCase
import com.vallelix.usecase.SendMessageUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.UpdateComposeMessageBodyUseCase
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * getUsersUseCase, loadMentionsForGroup and isCommentsAllowed are public, and the helper objects
 * built with this interactor can reach them.
 */
class ComposeMessageInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val composeRepository: ComposeRepository,
    private val messageRepository: MessageRepository,
    private val loadMetaUrlUseCase: LoadMetaUrlUseCase,
    val getUsersUseCase: GetUsersUseCaseCo,
    private val sendMessageUseCase: SendMessageUseCase,
    private val updateComposeMessageBodyUseCase: UpdateComposeMessageBodyUseCase,
    private val loadDefaultRecipientUseCase: LoadDefaultRecipientUseCase,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
    private val stringProvider: StringProvider,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate
) : CoInteractor<Action, Result> {

    /**
     * Mentions are looked up for the latest edit; an UpdateRecipient both goes into the draft and
     * decides whether the comment switch shows.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<ComposeAction.CheckMentions>()
            .map { composeRepository.getDraft(it.messageEid) to it }
            .flatMapLatest {
                // Each edit is paired with the draft as read at that moment; the lookup runs on
                // the dispatcher, a new edit cancels the one before it, and whatever it emits is
                // then filtered down to Result.
                flow<Any?> { CheckMentionsFlatMapLatest(this@ComposeMessageInteractor).invoke(this, it) }.flowOn(dispatcher)
            }
            .filterIsInstance<Result>(),
        flow {
            // The lambda casts to UpdateRecipient, so the collector may pass it only those
            // actions; this branch writes into the draft and emits no results.
            action.collect(UpdateRecipientDraftFilterCollector { value ->
                val update = value as ComposeAction.UpdateRecipient
                composeRepository.updateRecipient(update.messageEid, update.recipient)
            })
        },
        flow<Any> { action.collect(UpdateRecipientCommentFilterCollector(this)) }
            .flatMapLatest { shouldShowComposeComment((it as ComposeAction.UpdateRecipient).recipient) },
        uploadsInteractorDelegate.actionProcessor(action.filterIsInstance())
    )

    /** The comment switch shows unless the recipient is a message that does not allow comments. */
    private fun shouldShowComposeComment(recipient: RecipientModel): Flow<Result> =
        if (recipient.type == RecipientModel.Type.MESSAGE) {
            // For a message recipient, each new toggles value refetches that message and
            // recomputes whether comments are allowed, dropping any fetch a newer value overtakes.
            // An error, such as a failed fetch, is caught and ends this flow with no further
            // result.
            featureToggleRepositoryCo.combinedTogglesFlow.flatMapLatest { toggles ->
                val message = flow { emit(messageRepository.getMessage(recipient.eid)) }
                // The fetch is a cold flow, so it runs only when the mapping helpers collect it.
                ShouldShowComposeCommentResultMap(ShouldShowComposeCommentAllowedMap(message, this, toggles))
            }.flowOn(dispatcher).catch { }
        } else {
            // Any other recipient type takes this branch, with no toggles or fetch needed.
            flow { ShouldShowComposeCommentShowUi().invoke(this) }
        }

    /** Up to five members of the group matching [keyword], topped up with network users. */
    @Suppress("UNCHECKED_CAST")
    fun loadMentionsForGroup(networkEid: String, groupEid: String, keyword: String): Flow<List<Any?>> =
        flow { emit(groupRepository.getMembers(groupEid, keyword, 5)) }
            .flatMapLatest { members ->
                flow<Any?> { LoadMentionsForGroupFlatMapLatest(this@ComposeMessageInteractor, networkEid, keyword).invoke(this, members) }
            }
            .map { it as List<Any?> }

    /**
     * Both must hold. Example: a commentable message with commentsDisabled true gives false.
     */
    fun isCommentsAllowed(message: MessageModel, toggles: FeatureToggleModel): Boolean =
        message.isCommentable && !toggles.commentsDisabled
}
