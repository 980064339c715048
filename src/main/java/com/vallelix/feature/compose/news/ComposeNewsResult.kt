/*
 * The results the news composer's reducer turns into state. Some carry loaded data: the draft with
 * its feature toggles, a scheduled post, recipient groups, or one recipient. Others report a user
 * choice or a failure, and objects such as HideKeyboard carry nothing. ComposeNewsViewModel acts
 * on only some of them and leaves the state unchanged for the rest.
 */
package com.vallelix.feature.compose.news

import com.vallelix.feature.options.AttachmentOption
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.news.ComposeNewsModel
import com.vallelix.viewmodel.rx.Result

/**
 * A result that starts a flow is built typed as [ComposeNewsResult] (a private constructor and a
 * companion invoke, or a companion value), so that the flow can also carry the other results.
 */
sealed class ComposeNewsResult : Result {
    @ConsistentCopyVisibility
    data class NewsLoaded private constructor(val news: ComposeNewsModel, val toggles: FeatureToggleModel) :
        ComposeNewsResult() {
        companion object {
            operator fun invoke(news: ComposeNewsModel, toggles: FeatureToggleModel): ComposeNewsResult =
                NewsLoaded(news, toggles)
        }
    }

    data class ScheduledPostLoaded(val message: MessageModel) : ComposeNewsResult()
    @ConsistentCopyVisibility
    data class RecipientGroupsLoaded private constructor(val groups: List<RecipientModel>) : ComposeNewsResult() {
        companion object {
            operator fun invoke(groups: List<RecipientModel>): ComposeNewsResult = RecipientGroupsLoaded(groups)
        }
    }

    /**
     * Unlike RecipientLoaded, this has a public constructor. Both make the reducer save recipient
     * into draft newsEid.
     */
    data class DefaultRecipientLoaded(val recipient: RecipientModel, val newsEid: String) : ComposeNewsResult()

    @ConsistentCopyVisibility
    data class RecipientLoaded private constructor(val recipient: RecipientModel, val newsEid: String) :
        ComposeNewsResult() {
        companion object {
            operator fun invoke(recipient: RecipientModel, newsEid: String): ComposeNewsResult =
                RecipientLoaded(recipient, newsEid)
        }
    }

    data class RecipientRemoved(val newsEid: String) : ComposeNewsResult()
    /**
     * Carries no draft id, so the reducer saves the recipient into the view model's current
     * newsEid.
     */
    data class RecipientSelected(val recipient: RecipientModel) : ComposeNewsResult()
    /**
     * true makes the activity ask before closing; false makes it close at once.
     */
    data class ShowDiscardMessageDialog(val shouldDiscard: Boolean) : ComposeNewsResult()
    data class ShowAttachmentOptions(val options: Set<AttachmentOption>) : ComposeNewsResult()
    object ErrorLoadingNews : ComposeNewsResult()
    object ErrorLoadingRecipientGroups : ComposeNewsResult()
    object ErrorLoadingRecipient : ComposeNewsResult()
    /**
     * Being private, Sent can be reached from outside only as MessageSent, typed as
     * ComposeNewsResult.
     */
    private object Sent : ComposeNewsResult()
    object MessageInProgress : ComposeNewsResult()
    object ErrorSendingNews : ComposeNewsResult()
    object ToggleRecipient : ComposeNewsResult()
    object ShowCoverImageOptions : ComposeNewsResult()
    object HideKeyboard : ComposeNewsResult()

    companion object {
        /**
         * There is a single instance, so the reducer's MessageSent branch matches by equality with
         * it.
         */
        val MessageSent: ComposeNewsResult = Sent
    }
}
