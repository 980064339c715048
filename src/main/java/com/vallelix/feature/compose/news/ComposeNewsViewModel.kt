/*
 * Keeps the news composer's state and starts its work. start records the ids and posts the first
 * loads, and the reducer then builds the state from interactor results. Recipient results leave
 * the state as it is and are written straight into the stored draft through ComposeNewsRepository.
 * Error results end any send in progress and give the activity a one-shot error, and attachment
 * options and discard answers reach it the same way.
 */
package com.vallelix.feature.compose.news

import com.vallelix.feature.options.AttachmentOption
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.repository.news.ComposeNewsModel
import com.vallelix.storage.repository.news.ComposeNewsRepository
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/** What the news composer shows. */
data class ComposeNewsState(
    val news: ComposeNewsModel? = null,
    val isSending: Boolean = false,
    val isSent: Boolean = false,
    val error: OneShot<ComposeNewsResult> = OneShot.empty(),
    val attachmentOptions: OneShot<Set<AttachmentOption>> = OneShot.empty(),
    val askToDiscard: OneShot<Boolean> = OneShot.empty()
)

class ComposeNewsViewModel(
    private val interactor: ComposeNewsInteractor,
    private val composeNewsRepository: ComposeNewsRepository
) : CoViewModel<Action, Result, ComposeNewsState>(interactor) {
    /**
     * Set only by start. Reading either id before start throws, so send, discard and the
     * activity's menu actions need start to have run.
     */
    lateinit var networkEid: String
    lateinit var newsEid: String

    /** The published post that the draft edits; null for a new post. */
    private var messageEid: String? = null

    override val defaultState: ComposeNewsState
        get() = ComposeNewsState()

    /** The recipients that the interactor loads or that the user picks go into the draft. */
    override fun stateReducer() = { state: ComposeNewsState, result: Result ->
        when (result) {
            is ComposeNewsResult.NewsLoaded -> state.copy(news = result.news)
            is ComposeNewsResult.DefaultRecipientLoaded -> state.also { saveRecipient(result.newsEid, result.recipient) }
            is ComposeNewsResult.RecipientLoaded -> state.also { saveRecipient(result.newsEid, result.recipient) }
            is ComposeNewsResult.RecipientSelected -> state.also { saveRecipient(newsEid, result.recipient) }
            is ComposeNewsResult.RecipientRemoved -> state.also { saveRecipient(result.newsEid, null) }
            // MessageInProgress marks a send as running. MessageSent ends it and sets isSent,
            // which makes the activity close.
            ComposeNewsResult.MessageInProgress -> state.copy(isSending = true)
            ComposeNewsResult.MessageSent -> state.copy(isSending = false, isSent = true)
            // The cast changes only the static type, because every value matched in this branch is
            // a ComposeNewsResult.
            ComposeNewsResult.ErrorSendingNews, ComposeNewsResult.ErrorLoadingNews,
            ComposeNewsResult.ErrorLoadingRecipient, ComposeNewsResult.ErrorLoadingRecipientGroups ->
                state.copy(isSending = false, error = OneShot(result as ComposeNewsResult))
            is ComposeNewsResult.ShowAttachmentOptions -> state.copy(attachmentOptions = OneShot(result.options))
            is ComposeNewsResult.ShowDiscardMessageDialog -> state.copy(askToDiscard = OneShot(result.shouldDiscard))
            else -> state
        }
    }

    /**
     * Opens the draft [newsEid] for [networkEid] with the network's default recipient; with
     * [messageEid], the draft edits that published post.
     */
    fun start(networkEid: String, newsEid: String, messageEid: String?) {
        this.networkEid = networkEid
        this.newsEid = newsEid
        this.messageEid = messageEid
        // For example, messageEid "m1" posts LoadNews(newsEid, true, "m1"), while null posts
        // LoadNews(newsEid, false, "").
        postAction(ComposeNewsAction.LoadNews(newsEid, isPublished = messageEid != null, messageEid = messageEid.orEmpty()))
        postAction(ComposeNewsAction.LoadDefaultRecipient(networkEid, newsEid))
    }

    /**
     * editing follows the same rule as isPublished in start.
     */
    fun send() = postAction(ComposeNewsAction.SendClicked(networkEid, newsEid, editing = messageEid != null))

    /**
     * Clears the draft's composer state through the interactor. The activity calls this just
     * before finishing.
     */
    fun discard() = interactor.clearComposerState(newsEid)

    /**
     * Copies the stored draft with only its recipient changed; null leaves the draft without a
     * recipient.
     */
    private fun saveRecipient(newsEid: String, recipient: RecipientModel?) =
        composeNewsRepository.update(newsEid) { it.copy(recipient = recipient) }
}
