/*
 * Each renderer owns a few views of a message tile or poll and fills them from a UI model in
 * render, hiding parts through ViewUtils.setVisible so that they collapse to GONE. A renderer
 * keeps nothing between calls beyond what it was given at construction, and it hands taps to its
 * listener lambdas instead of acting on them. Two renderers touch the same footer view:
 * InteractionRenderer always shows it and RestrictionRenderer only ever hides it, so for a
 * restricted poll the restriction render has to come last.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vallelix.extensions.ViewUtils
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.view.imageView.AvatarImageView
import com.vallelix.ui.view.reactions.ReactionButton
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import io.noties.markwon.Markwon
import nl.vallelix.allin.R

/** "Author › Recipients", each part tappable. */
class TileHeaderRenderer<T : Message>(
    private val headerTextView: TextView,
    private val userClickListener: (String) -> Unit,
    private val recipientsClickListener: (Message) -> Unit
) {
    fun render(item: T) {
        // Exclusive-exclusive spans keep text typed next to a name out of its link. A null
        // authorEid leaves the name tappable with no effect. The spans answer taps only under a
        // LinkMovementMethod, which render does not set.
        headerTextView.text = SpannableStringBuilder()
            .append(item.authorName, clickable { item.authorEid?.let(userClickListener) }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" › ")
            .append(item.recipientName, clickable { recipientsClickListener(item) }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Wraps a lambda as a ClickableSpan; each append gets its own span object.
     */
    private fun clickable(onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }
}

/** The author's round avatar; an anonymised author has none. */
class UserAuthorAvatarRenderer<T : Message>(
    private val itemView: View,
    private val avatarImageView: AvatarImageView,
    private val headerTextView: TextView
) {
    fun render(item: T) {
        avatarImageView.contentDescription = item.authorName
        if (item.authorState == AuthorState.ANONYMIZED) {
            // Clearing first cancels any load still pending from an earlier item in this recycled
            // view, so it can't overwrite the placeholder later.
            Glide.with(itemView).clear(avatarImageView)
            avatarImageView.setImageResource(R.drawable.image_placeholder)
        } else {
            // circleCrop rounds the image; the placeholder shows until it arrives.
            Glide.with(itemView).load(item.authorAvatarUrl).placeholder(R.drawable.image_placeholder).circleCrop().into(avatarImageView)
        }
    }
}

class OptionsRenderer(private val optionsView: View) {
    /**
     * With hasOptions false the options view goes to GONE and frees its space.
     */
    fun render(item: PollTileUiModel) = ViewUtils.setVisible(optionsView, item.hasOptions)
}

class BubbleTextRenderer(private val bubbleView: View, private val bubbleTextView: TextView) {
    /**
     * Only null hides the bubble; an empty string still shows it.
     */
    fun render(bubbleText: String?) {
        bubbleTextView.text = bubbleText
        ViewUtils.setVisible(bubbleView, bubbleText != null)
    }
}

/** The reaction button and the reactions, comments and votes counters. */
class InteractionRenderer(
    private val footerView: View,
    private val reactionButton: ReactionButton,
    private val reactionsCountTextView: TextView,
    private val commentsCountTextView: TextView,
    private val votesView: View,
    private val extraInfoTextView: TextView,
    private val countersView: View,
    private val reactionsView: View
) {
    /**
     * Example: 0 reactions and 3 votes shows the counters and the votes, hides the reactions, and
     * the extra info reads the VOTES plural for 3.
     */
    fun render(interactions: PollTileUiModel.Interactions) {
        reactionButton.reaction = interactions.reaction
        reactionsCountTextView.text = interactions.reactions.toString()
        commentsCountTextView.text = interactions.comments.toString()
        // votes is passed twice: first to pick the plural form, then as the format argument.
        extraInfoTextView.text = footerView.resources.getQuantityString(R.plurals.VOTES, interactions.votes, interactions.votes)
        ViewUtils.setVisible(reactionsView, interactions.reactions > 0)
        ViewUtils.setVisible(votesView, interactions.votes > 0)
        ViewUtils.setVisible(extraInfoTextView, interactions.votes > 0)
        ViewUtils.setVisible(countersView, interactions.reactions > 0 || interactions.votes > 0)
        ViewUtils.setVisible(footerView, true)
    }
}

/** A restricted poll shows a locked footer in place of its reactions and comments. */
class RestrictionRenderer(
    private val footerView: View,
    private val lockedView: View,
    private val lockedTextView: TextView,
    private val stringProvider: StringProvider
) {
    fun render(item: PollTileUiModel) {
        lockedTextView.text = stringProvider.getString(R.string.POLL_RESTRICTED)
        ViewUtils.setVisible(lockedView, item.isRestricted)
        // For an unrestricted poll the footer keeps whatever visibility it had before.
        if (item.isRestricted) ViewUtils.setVisible(footerView, false)
    }
}

class TimestampRenderer(
    private val timestampTextView: TextView,
    private val editedView: View,
    private val editedDividerView: View,
    private val timestampImageView: View,
    private val endedDividerView: View,
    private val endedView: View,
    private val dateUtil: DateUtil
) {
    fun render(item: PollTileUiModel) {
        timestampTextView.text = dateUtil.formatTimestamp(item.timestamp)
        // Each marker shows and hides together with its divider.
        listOf(editedView, editedDividerView).forEach { ViewUtils.setVisible(it, item.isEdited) }
        listOf(endedView, endedDividerView).forEach { ViewUtils.setVisible(it, item.isEnded) }
        ViewUtils.setVisible(timestampImageView, true)
    }
}

/** The Markdown body; on a tile a long one is cut, with "read more" opening the message. */
class BodyRenderer(
    private val bodyTextView: TextView,
    private val readMoreTextView: TextView,
    private val userClickListener: (String) -> Unit,
    private val messageClickListener: (Message) -> Unit,
    private val isTile: Boolean,
    private val markWon: Markwon
) {
    fun render(item: PollTileUiModel) {
        markWon.setMarkdown(bodyTextView, item.body)
        if (isTile) bodyTextView.maxLines = TILE_LINES
        // Counts the rendered text after Markwon removed the markup. Example: a tile body of 5
        // newline-separated lines, or a single line of 300 characters, gets read more; 4 lines of
        // 200 characters don't. Off a tile nothing is cut.
        val isCut = isTile && (bodyTextView.text.lines().size > TILE_LINES || bodyTextView.text.length > TILE_CHARACTERS)
        ViewUtils.setVisible(readMoreTextView, isCut)
        readMoreTextView.setOnClickListener { messageClickListener(item) }
    }

    /**
     * A tile shows at most 4 lines, and 280 characters is the other cut point.
     */
    private companion object {
        const val TILE_LINES = 4
        const val TILE_CHARACTERS = 280
    }
}

/** The answers with their votes; a tap on one votes for it, the button opens the poll. */
class AnswersRenderer(
    private val detailsButton: Button,
    private val answersRecyclerView: RecyclerView,
    private val stringProvider: StringProvider,
    private val answerClickListener: (networkEid: String, pollAnswerEid: String, isAllinUpdate: Boolean) -> Unit,
    private val messageClickListener: (Message) -> Unit
) {
    /**
     * Every render builds a new layout manager and adapter over this item, so the answers list is
     * rebuilt on each bind.
     */
    fun render(item: PollTileUiModel) {
        detailsButton.text = stringProvider.getString(R.string.POLL_DETAILS)
        detailsButton.setOnClickListener { messageClickListener(item) }
        answersRecyclerView.layoutManager = LinearLayoutManager(answersRecyclerView.context)
        answersRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = item.answers.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 16, 0, 16) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Example: an answer "Yes" with 2 votes that the user chose reads the ANSWER_VOTES
                // plural for 2, filled with "Yes" and 2, followed by " ✓".
                val answer = item.answers[position]
                (holder.itemView as TextView).text = stringProvider.getQuantityString(
                    R.plurals.ANSWER_VOTES, answer.votes, answer.text, answer.votes
                ) + if (answer.isVoted) " ✓" else ""
                // The row itself does not change on a tap, so the tick shows only after the item
                // is rendered again.
                holder.itemView.setOnClickListener { answerClickListener(item.networkEid, answer.eid, item.isAllinUpdate) }
            }
        }
    }
}

class PinnerRenderer(
    private val pinnerInfoView: View,
    private val pinnerNameTextView: TextView,
    private val moreIconView: View
) {
    /**
     * A null pinnerName clears the text and hides the pinner info; otherwise the name fills the
     * PINNED_BY string.
     */
    fun render(item: PollTileUiModel) {
        pinnerNameTextView.text = item.pinnerName?.let { pinnerNameTextView.context.getString(R.string.PINNED_BY, it) }
        ViewUtils.setVisible(pinnerInfoView, item.pinnerName != null)
    }

    /**
     * Sets the more icon on its own; render never touches it.
     */
    fun isMoreIconVisible(visible: Boolean) = ViewUtils.setVisible(moreIconView, visible)
}
