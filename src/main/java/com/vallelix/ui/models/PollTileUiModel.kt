/*
 * Holds everything a poll tile renders: the Message author fields, the answers with their own vote
 * counts, and an interaction tally. Flags default to false, so callers set only those that apply.
 */
package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.ReactableModel
import java.time.ZonedDateTime

/** What a poll tile in a message list shows. */
data class PollTileUiModel(
    val eid: String,
    val networkEid: String,
    override val authorEid: String?,
    override val authorName: String,
    override val authorAvatarUrl: String?,
    override val authorState: AuthorState,
    override val recipientName: String,
    val title: String,
    val body: String,
    val answers: List<Answer>,
    val timestamp: ZonedDateTime,
    val isEdited: Boolean = false,
    val isEnded: Boolean = false,
    val bubbleText: String? = null,
    val interactions: Interactions,
    val isRestricted: Boolean = false,
    val hasOptions: Boolean = false,
    val pinnerName: String? = null,
    val isAllinUpdate: Boolean = false
) : Message, HasOptions, Commentable, Reactable {
    /**
     * Each answer keeps its own vote count and voted flag, apart from the tile's totals.
     */
    data class Answer(val eid: String, val text: String, val votes: Int, val isVoted: Boolean)

    /**
     * Counts of reactions, comments and votes for the whole poll; reaction defaults to null.
     */
    data class Interactions(
        val reactions: Int,
        val comments: Int,
        val votes: Int,
        val reaction: ReactableModel.ReactionType? = null
    )
}
