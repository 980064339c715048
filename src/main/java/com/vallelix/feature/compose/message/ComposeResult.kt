/*
 * The two results the message composer's reducer uses: the mention suggestions with the text span
 * they cover, and whether the allow-comments switch shows.
 */
package com.vallelix.feature.compose.message

import com.vallelix.viewmodel.rx.Result

sealed class ComposeResult : Result {
    /** Users to suggest for the mention that spans [beginMention] to [endMention] of the text. */
    data class MentionsLoaded(
        val mentions: List<Any?>,
        val beginMention: Int = -1,
        val endMention: Int = -1
    ) : ComposeResult()

    /** Whether the switch that allows comments on the message is shown. */
    data class ShowUIChanged(val isAllowed: Boolean) : ComposeResult()
}
