package com.vallelix.ui.models

/** What a poll tile in a message list shows. */
data class PollTileUiModel(
    val eid: String,
    val authorEid: String?,
    val authorState: AuthorState,
    val title: String,
    val bubbleText: String?,
    val interactions: Interactions
) : Message, HasOptions, Commentable, Reactable {
    data class Interactions(val reactions: Int, val comments: Int, val votes: Int)
}
