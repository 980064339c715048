package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.view.imageView.AvatarImageView
import com.vallelix.ui.view.reactions.ReactionButton
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import io.noties.markwon.Markwon

class TileHeaderRenderer<T>(
    private val headerTextView: TextView,
    private val userClickListener: (String) -> Unit,
    private val recipientsClickListener: (Message) -> Unit
) {
    fun render(item: T) = Unit
}

class UserAuthorAvatarRenderer<T>(
    private val itemView: View,
    private val avatarImageView: AvatarImageView,
    private val headerTextView: TextView
) {
    fun render(item: T) = Unit
}

class OptionsRenderer(private val optionsView: View) {
    fun render(item: PollTileUiModel) = Unit
}

class BubbleTextRenderer(private val bubbleView: View, private val bubbleTextView: TextView) {
    fun render(bubbleText: String?) = Unit
}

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
    fun render(interactions: PollTileUiModel.Interactions) = Unit
}

class RestrictionRenderer(
    private val footerView: View,
    private val lockedView: View,
    private val lockedTextView: TextView,
    private val stringProvider: StringProvider
) {
    fun render(item: PollTileUiModel) = Unit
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
    fun render(item: PollTileUiModel) = Unit
}

class BodyRenderer(
    private val bodyTextView: TextView,
    private val readMoreTextView: TextView,
    private val userClickListener: (String) -> Unit,
    private val messageClickListener: (Message) -> Unit,
    private val isTile: Boolean,
    private val markWon: Markwon
) {
    fun render(item: PollTileUiModel) = Unit
}

class AnswersRenderer(
    private val detailsButton: Button,
    private val answersRecyclerView: RecyclerView,
    private val stringProvider: StringProvider,
    private val answerClickListener: (networkEid: String, pollAnswerEid: String, isAllinUpdate: Boolean) -> Unit,
    private val messageClickListener: (Message) -> Unit
) {
    fun render(item: PollTileUiModel) = Unit
}

class PinnerRenderer(
    private val pinnerInfoView: View,
    private val pinnerNameTextView: TextView,
    private val moreIconView: View
) {
    fun render(item: PollTileUiModel) = Unit

    fun isMoreIconVisible(visible: Boolean) = Unit
}
