/*
 * The actions the news composer posts to its view model. Most name the draft they apply to by
 * newsEid. In the shown code, ComposeNewsViewModel.start posts LoadNews and LoadDefaultRecipient,
 * and send posts SendClicked. The activity posts TitleTextChanged and BodyTextChanged on every
 * edit, BackPressed on back, and AttachMediaClicked from the menu.
 */
package com.vallelix.feature.compose.news

import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.viewmodel.rx.Action
import java.time.LocalDateTime

sealed class ComposeNewsAction : Action {
    /**
     * isPublished is true exactly when a published post is being edited. start then passes that
     * post's id as messageEid; otherwise it passes an empty string.
     */
    data class LoadNews(val newsEid: String, val isPublished: Boolean, val messageEid: String) : ComposeNewsAction()
    data class InitRecipient(val networkEid: String) : ComposeNewsAction()
    data class LoadDefaultRecipient(val networkEid: String, val newsEid: String) : ComposeNewsAction()
    /**
     * Carries no draft id, unlike most actions here.
     */
    object ToggleRecipientClicked : ComposeNewsAction()
    data class DeleteAttachment(val newsEid: String, val attachmentEid: String) : ComposeNewsAction()
    data class LoadRecipient(val networkEid: String, val recipientEid: String, val newsEid: String) : ComposeNewsAction()
    data class RemoveRecipient(val newsEid: String) : ComposeNewsAction()
    /**
     * editing is true when the composer was opened with a message id, the same rule that sets
     * isPublished in LoadNews.
     */
    data class SendClicked(val networkEid: String, val newsEid: String, val editing: Boolean) : ComposeNewsAction()
    data class RecipientSelected(val recipient: RecipientModel) : ComposeNewsAction()
    data class HeaderBackgroundSelected(val newsEid: String, val headerBackgroundEid: String) : ComposeNewsAction()
    data class SaveHeaderBackground(val newsEid: String, val headerBackgroundEid: String) : ComposeNewsAction()
    data class PublishDateSelected(val newsEid: String, val selectedDate: LocalDateTime) : ComposeNewsAction()
    /**
     * checked is the switch's new value, not a toggle request; the same holds for the
     * allow-comment and allow-reaction actions below.
     */
    data class IsAcknowledgeableChanged(val newsEid: String, val checked: Boolean) : ComposeNewsAction()
    data class AllowCommentAndReactionChanged(val newsEid: String, val checked: Boolean) : ComposeNewsAction()
    data class AllowCommentChanged(val newsEid: String, val checked: Boolean) : ComposeNewsAction()
    data class AllowReactionChanged(val newsEid: String, val checked: Boolean) : ComposeNewsAction()

    /** [text] is the new text of the title. */
    data class TitleTextChanged(val newsEid: String, val text: String) : ComposeNewsAction()

    /** [text] is the new text of the body. */
    data class BodyTextChanged(val newsEid: String, val text: String) : ComposeNewsAction()
    object CoverImageClicked : ComposeNewsAction()
    /**
     * Posted in place of finishing the screen, so the screen closes only once a discard answer
     * comes back in the state.
     */
    data class BackPressed(val newsEid: String) : ComposeNewsAction()
    data class AttachMediaClicked(val newsEid: String) : ComposeNewsAction()
    data class SetLoseFormattingAcknowledged(val newsEid: String, val acknowledged: Boolean) : ComposeNewsAction()
}
