/*
 * Actions fed into ComposeMessageInteractor: changing a draft's recipient, and checking newly
 * typed text for mentions.
 */
package com.vallelix.feature.compose.message

import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.viewmodel.rx.Action

sealed class ComposeAction : Action {
    data class UpdateRecipient(val messageEid: String, val recipient: RecipientModel) : ComposeAction()

    /** The text changed: [count] characters from [start] were typed. */
    data class CheckMentions(
        val messageEid: String,
        val networkEid: String,
        val text: CharSequence,
        val start: Int,
        val count: Int
    ) : ComposeAction()
}
