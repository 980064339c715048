/*
 * Turns a stream of compose-news UI actions into a stream of results for one news draft.
 * actionProcessor splits the incoming actions by type, sends each type to its own handler and
 * merges every handler's output, together with the uploads delegate's, into one result flow. The
 * loading handlers emit results and turn failures into error results. Most edit handlers only
 * write a field of the draft to ComposeNewsRepository, keyed by newsEid, and emit nothing. Handler
 * work is shifted to the injected IO dispatcher, and clearComposerState deletes a draft directly,
 * outside the action stream.
 */
package com.vallelix.feature.compose.news

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.toZonedDateTime
import com.vallelix.feature.header.CoverImageInteractor
import com.vallelix.feature.options.AttachmentOption
import com.vallelix.feature.uploads.UploadsAction
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.VideoModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.news.ComposeNewsRepository
import com.vallelix.storage.repository.news.RestrictionState
import com.vallelix.usecase.InitRecipientGroupsUseCase
import com.vallelix.usecase.LoadDefaultRecipientUseCase
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadRecipientUseCase
import com.vallelix.usecase.news.ComposeNewsUseCase
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.util.Logger
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * Holds no mutable state of its own; every draft value it reads or changes lives in
 * composeNewsRepository and is addressed by the newsEid carried in each action.
 */
class ComposeNewsInteractor(
    private val initRecipientGroupsUseCase: InitRecipientGroupsUseCase,
    private val loadDefaultRecipientUseCase: LoadDefaultRecipientUseCase,
    private val composeNewsRepository: ComposeNewsRepository,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val composeNewsUseCase: ComposeNewsUseCase,
    private val coverImageInteractor: CoverImageInteractor,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate,
    private val cancelUploadUseCase: CancelUploadUseCaseCo,
    private val loadRecipientUseCase: LoadRecipientUseCase,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val logger: Logger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    private fun loadNews(action: ComposeNewsAction.LoadNews): Flow<ComposeNewsResult> {
        // combine emits a NewsLoaded only after both the news flow and the toggle flow have
        // produced a value, and then again whenever either one changes, pairing the latest of
        // each.
        return composeNewsRepository.getInitializedNewsByEidFlow(action.newsEid)
            .combine(featureToggleRepositoryCo.combinedTogglesFlow) { news, toggles ->
                ComposeNewsResult.NewsLoaded(news, toggles)
            }
            .onStart {
                // Runs before the combined flow is collected, so for a published post the
                // ScheduledPostLoaded result always comes ahead of any NewsLoaded; first() waits
                // for the message flow's first value and then stops collecting it.
                if (action.isPublished) emit(
                    ComposeNewsResult.ScheduledPostLoaded(
                        loadMessageUseCase.execute(
                            action.messageEid
                        ).first()
                    )
                )
            }
            .catch {
                // Because catch sits below onStart, a failure in the scheduled-message load also
                // ends here; the whole flow then finishes after this one error result.
                emit(ComposeNewsResult.ErrorLoadingNews)
            }
            .flowOn(ioDispatcher)
    }

    private fun initRecipientGroups(action: ComposeNewsAction.InitRecipient): Flow<ComposeNewsResult> {
        return initRecipientGroupsUseCase.executeCo(action.networkEid, MessageModel.Type.NEWS)
            .map { groups -> ComposeNewsResult.RecipientGroupsLoaded(groups) }
            .catch {
                // Any failure in the group load becomes a single error result, and the flow then
                // completes.
                emit(ComposeNewsResult.ErrorLoadingRecipientGroups)
            }
            .flowOn(ioDispatcher)
    }

    private fun loadDefaultRecipient(action: ComposeNewsAction.LoadDefaultRecipient): Flow<ComposeNewsResult> {
        // flowOn is placed before map and catch, so only the use case runs on the IO dispatcher;
        // the mapping and error handling run in the collector's context.
        return loadDefaultRecipientUseCase.executeCo(action.networkEid, MessageModel.Type.NEWS)
            .flowOn(ioDispatcher)
            .map { recipient ->
                ComposeNewsResult.DefaultRecipientLoaded(
                    recipient = recipient,
                    newsEid = action.newsEid
                )
            }
            .catch { e -> logger.reportWithoutTrace("loading default recipient", e) }
    }

    private fun loadRecipient(action: ComposeNewsAction.LoadRecipient): Flow<ComposeNewsResult> {
        return loadRecipientUseCase.executeCo(action.networkEid, action.recipientEid, MessageModel.Type.NEWS)
            .onStart { emit(null) }
            .filterNotNull()
            .map { recipient ->
                ComposeNewsResult.RecipientLoaded(
                    recipient = recipient,
                    newsEid = action.newsEid
                )
            }
            .catch {
                // Any failure while loading or mapping the recipient becomes one
                // ErrorLoadingRecipient result.
                emit(ComposeNewsResult.ErrorLoadingRecipient)
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Emits exactly one RecipientRemoved carrying the action's newsEid; no repository call is made
     * here.
     */
    private fun removeRecipient(action: ComposeNewsAction.RemoveRecipient): Flow<ComposeNewsResult.RecipientRemoved> {
        return flowOf(action)
            .map { ComposeNewsResult.RecipientRemoved(it.newsEid) }
            .flowOn(ioDispatcher)
    }

    private fun sendMessage(action: ComposeNewsAction.SendClicked): Flow<ComposeNewsResult> {
        // Each non-null value from the use case becomes a MessageSent result; null values are
        // dropped.
        return composeNewsUseCase.execute(action.networkEid, action.newsEid, action.editing)
            .filterNotNull()
            .map { ComposeNewsResult.MessageSent }
            .onStart { emit(ComposeNewsResult.MessageInProgress) }
            .catch {
                // onStart comes before catch, so a failed send gives MessageInProgress followed by
                // ErrorSendingNews.
                emit(ComposeNewsResult.ErrorSendingNews)
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Each branch filters the same action flow for one action type. flatMapLatest cancels that
     * type's running handler when a newer action of the same type arrives; for example, a second
     * TitleTextChanged can cancel the first save while it is still running. DeleteAttachment alone
     * uses flatMapMerge, so several deletions can run at once.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> {
        return merge(
            action.filterIsInstance<ComposeNewsAction.LoadNews>().flatMapLatest(::loadNews),
            action.filterIsInstance<ComposeNewsAction.InitRecipient>().flatMapLatest(::initRecipientGroups),
            action.filterIsInstance<ComposeNewsAction.LoadDefaultRecipient>().flatMapLatest(::loadDefaultRecipient),
            action.filterIsInstance<ComposeNewsAction.ToggleRecipientClicked>()
                .flatMapLatest { flowOf(ComposeNewsResult.ToggleRecipient) },
            action.filterIsInstance<ComposeNewsAction.DeleteAttachment>().flatMapMerge { deleteAttachment(it) },
            action.filterIsInstance<ComposeNewsAction.LoadRecipient>().flatMapLatest(::loadRecipient),
            action.filterIsInstance<ComposeNewsAction.RemoveRecipient>().flatMapLatest(::removeRecipient),
            action.filterIsInstance<ComposeNewsAction.SendClicked>().flatMapLatest(::sendMessage),
            action.filterIsInstance<ComposeNewsAction.RecipientSelected>()
                .flatMapLatest { flowOf(ComposeNewsResult.RecipientSelected(it.recipient)) },
            action.filterIsInstance<ComposeNewsAction.HeaderBackgroundSelected>()
                .flatMapLatest { coverImageInteractor.headerBackgroundSelected(it) },
            action.filterIsInstance<ComposeNewsAction.SaveHeaderBackground>()
                .flatMapLatest(::saveHeaderImage),
            action.filterIsInstance<ComposeNewsAction.PublishDateSelected>()
                .flatMapLatest(::savePublishDate),
            action.filterIsInstance<ComposeNewsAction.IsAcknowledgeableChanged>()
                .flatMapLatest(::acknowledgeableChanged),
            action.filterIsInstance<ComposeNewsAction.AllowCommentAndReactionChanged>()
                .flatMapLatest(::allowCommentAndReactionChanged),
            action.filterIsInstance<ComposeNewsAction.AllowCommentChanged>()
                .flatMapLatest(::allowCommentChanged),
            action.filterIsInstance<ComposeNewsAction.AllowReactionChanged>()
                .flatMapLatest(::allowReactionChanged),
            action.filterIsInstance<ComposeNewsAction.TitleTextChanged>()
                .flatMapLatest(::titleTextChanged),
            action.filterIsInstance<ComposeNewsAction.BodyTextChanged>()
                .flatMapLatest(::bodyTextChanged),
            action.filterIsInstance<ComposeNewsAction.CoverImageClicked>()
                .flatMapLatest { flowOf(ComposeNewsResult.ShowCoverImageOptions) },
            action.filterIsInstance<ComposeNewsAction.BackPressed>()
                .flatMapLatest(::onBackPressed),
            action.filterIsInstance<ComposeNewsAction.AttachMediaClicked>()
                .flatMapLatest(::attachMediaClicked),
            action.filterIsInstance<ComposeNewsAction.SetLoseFormattingAcknowledged>()
                .flatMapLatest(::loseFormattingAcknowledged),
            uploadsInteractorDelegate.actionProcessor(
                action.filterIsInstance<UploadsAction>()
            )
        )
    }

    /**
     * The explicit result type lets an empty flow body type-check; this flow writes the date and
     * completes without emitting, as do the other single-field save handlers below.
     */
    private fun savePublishDate(action: ComposeNewsAction.PublishDateSelected): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.savePublishDate(action.newsEid, action.selectedDate.toZonedDateTime()) }
            .flowOn(ioDispatcher)

    private fun saveHeaderImage(action: ComposeNewsAction.SaveHeaderBackground): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveHeaderImage(action.newsEid, action.headerBackgroundEid) }
            .flowOn(ioDispatcher)

    private fun acknowledgeableChanged(action: ComposeNewsAction.IsAcknowledgeableChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveAcknowledgeable(action.newsEid, action.checked) }
            .flowOn(ioDispatcher)

    /**
     * The three restriction handlers differ only in which RestrictionState variant wraps the
     * checked value.
     */
    private fun allowCommentAndReactionChanged(action: ComposeNewsAction.AllowCommentAndReactionChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveRestrictionState(action.newsEid, RestrictionState.CommentableAndReactable(action.checked)) }
            .flowOn(ioDispatcher)

    private fun allowCommentChanged(action: ComposeNewsAction.AllowCommentChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveRestrictionState(action.newsEid, RestrictionState.Commentable(action.checked)) }
            .flowOn(ioDispatcher)

    private fun allowReactionChanged(action: ComposeNewsAction.AllowReactionChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveRestrictionState(action.newsEid, RestrictionState.Reactable(action.checked)) }
            .flowOn(ioDispatcher)

    private fun onBackPressed(action: ComposeNewsAction.BackPressed): Flow<ComposeNewsResult> =
        flow {
            // Emitted before the repository read, so the keyboard is hidden even if reading the
            // draft is slow.
            emit(ComposeNewsResult.HideKeyboard)
            // Takes a single snapshot of the draft rather than observing it; with no catch here, a
            // failed read ends this flow with its exception.
            val model = composeNewsRepository.getInitializedNewsByEidFlow(action.newsEid).first()
            // A draft with no text but an upload still running still counts, so the dialog gets
            // shouldDiscard = true.
            val shouldDiscard = model.hasContent() || model.hasNotFinishedUploads()
            emit(ComposeNewsResult.ShowDiscardMessageDialog(shouldDiscard = shouldDiscard))
        }.flowOn(ioDispatcher)

    private fun titleTextChanged(action: ComposeNewsAction.TitleTextChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveTitle(action.newsEid, action.text) }
            .flowOn(ioDispatcher)

    private fun bodyTextChanged(action: ComposeNewsAction.BodyTextChanged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveBody(action.newsEid, action.text) }
            .flowOn(ioDispatcher)

    private fun loseFormattingAcknowledged(action: ComposeNewsAction.SetLoseFormattingAcknowledged): Flow<ComposeNewsResult> =
        flow<ComposeNewsResult> { composeNewsRepository.saveLoseFormattingAcknowledged(action.newsEid, action.acknowledged) }
            .flowOn(ioDispatcher)

    private fun attachMediaClicked(action: ComposeNewsAction.AttachMediaClicked): Flow<ComposeNewsResult.ShowAttachmentOptions> =
        flow {
            // mutableSetOf keeps insertion order, so the options come out as camera, gallery,
            // video gallery, then attachment.
            val attachmentOptions = mutableSetOf<AttachmentOption>().apply {
                add(AttachmentOption.ImageCamera)
                add(AttachmentOption.ImageGallery)
                // Allow to attach video only once
                val news = composeNewsRepository.getNewsByEidFlow(action.newsEid).first()
                // A video counts as added when an upload has type "video" or an existing
                // attachment is a VideoModel.
                val isVideoAdded = news.uploads.any { uploadInfo ->
                    uploadInfo.uploadType == "video"
                } || (news.attachments.any { it is VideoModel })
                // The video option is always listed but disabled once a video exists; for example,
                // a draft holding only one image attachment and no uploads gets enabled = true.
                add(AttachmentOption.VideoGallery(enabled = !isVideoAdded))
                add(AttachmentOption.Attachment)
            }
            emit(ComposeNewsResult.ShowAttachmentOptions(attachmentOptions))
        }.flowOn(ioDispatcher)

    private fun deleteAttachment(action: ComposeNewsAction.DeleteAttachment): Flow<ComposeNewsResult> {
        // Unlike the other handlers, there is no flowOn here, so the repository call runs in the
        // collector's context; the flow emits nothing.
        return flow { composeNewsRepository.deleteAttachment(action.newsEid, action.attachmentEid) }
    }

    fun clearComposerState(newsEid: String) {
        // Called directly rather than through actionProcessor; it runs on the caller's thread and
        // returns only after the repository call does.
        composeNewsRepository.deleteNews(newsEid)
    }
}
