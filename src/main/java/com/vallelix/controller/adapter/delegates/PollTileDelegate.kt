/*
 * Shows poll messages as tiles in a RecyclerView through the adapter-delegate contract. The
 * delegate claims every PollTileUiModel item, inflates item_message_poll and passes each bind to
 * its ViewHolder. The ViewHolder splits the tile across a fixed set of renderers, each owning a
 * slice of the looked-up views. Click handlers are wired once in init and read the lateinit item
 * at click time, so bind must run before any click is handled. User actions leave through the
 * constructor's callback lambdas.
 */
package com.vallelix.controller.adapter.delegates

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.color.MaterialColors
import com.vallelix.controller.adapter.delegates.renderers.AnswersRenderer
import com.vallelix.controller.adapter.delegates.renderers.BodyRenderer
import com.vallelix.controller.adapter.delegates.renderers.BubbleTextRenderer
import com.vallelix.controller.adapter.delegates.renderers.InteractionRenderer
import com.vallelix.controller.adapter.delegates.renderers.OptionsRenderer
import com.vallelix.controller.adapter.delegates.renderers.PinnerRenderer
import com.vallelix.controller.adapter.delegates.renderers.RestrictionRenderer
import com.vallelix.controller.adapter.delegates.renderers.TileHeaderRenderer
import com.vallelix.controller.adapter.delegates.renderers.TimestampRenderer
import com.vallelix.controller.adapter.delegates.renderers.UserAuthorAvatarRenderer
import com.vallelix.extensions.inflater
import com.vallelix.extensions.ViewUtils
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.Commentable
import com.vallelix.ui.models.HasOptions
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.view.imageView.AvatarImageView
import com.vallelix.ui.view.reactions.ReactionButton
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import com.vallelix.util.NetworkColors

import io.noties.markwon.Markwon

import nl.vallelix.allin.R

/**
 * answerClickListener, reactionsPopUpListener and markWon have no defaults, so callers must supply
 * them. The other listeners default to no-op lambdas, so any action left unwired is silently
 * ignored.
 */
class PollTileDelegate(
    private val context: Context,
    private val stringProvider: StringProvider,
    private val dateUtil: DateUtil,
    private val answerClickListener: (networkEid: String, pollAnswerEid: String, isAllinUpdate: Boolean) -> Unit,
    private val messageClickListener: (Message) -> Unit = {},
    private val messageOptionsClickListener: (HasOptions) -> Unit = { _ -> },
    private val userClickListener: (String) -> Unit = {},
    private val commentClickListener: (Commentable) -> Unit = {},
    private val recipientsClickListener: (Message) -> Unit = {},
    private val reactionClickListener: (Reactable, ReactableModel.ReactionType?, Boolean) -> Unit = {_,_,_ -> },
    private val reactionsPopUpListener: () -> Unit,
    private val likersClickListener: (Reactable) -> Unit = {},
    private val urlClickListener: (String) -> Unit = {},
    private val markWon: Markwon
) : AdapterDelegate<PollTileUiModel, PollTileDelegate.ViewHolder> {

    override fun getViewType(): Int {
        // Every poll item gets this one type, derived from the class's hashCode, so RecyclerView
        // recycles these holders only among poll tiles.
        return PollTileUiModel::class.java.hashCode()
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Position is ignored; any PollTileUiModel qualifies, whatever its content.
        return item is PollTileUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val layoutInflater = context.inflater
        // attachToRoot is false because RecyclerView attaches item views itself. Passing parent
        // still lets the XML layout params resolve.
        val view = layoutInflater.inflate(R.layout.item_message_poll, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(item: PollTileUiModel, holder: ViewHolder) {
        // The delegate keeps no per-item state; all of it lives in the holder.
        holder.bind(item)
    }

    // The class is inner so init and the renderers can reach the outer listeners, stringProvider,
    // dateUtil and markWon. Views are looked up once per holder, not on every bind.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageAvatarImageView: AvatarImageView =
            itemView.findViewById(R.id.messageAvatarImageView)
        private val headerOptionsCompatImageButton: View =
            itemView.findViewById(R.id.headerOptionsCompatImageButton)
        private val messageHeaderTextView: TextView =
            itemView.findViewById(R.id.messageHeaderTextView)
        private val messageTitleTextView: TextView =
            itemView.findViewById(R.id.messageTitleTextView)
        private val containerCommentButton: LinearLayout =
            itemView.findViewById(R.id.containerCommentButton)
        private val txtCommentCount: TextView =
            itemView.findViewById(R.id.txtCommentCount)
        private val txtReactionsCount: TextView =
            itemView.findViewById(R.id.txtReactionsCount)
        private val viewReactionsClick: View = itemView.findViewById(R.id.containerReactions)
        /**
         * This is the same view as containerCommentButton under a second name.
         */
        private val commentButton: LinearLayout = containerCommentButton
        private val btnReaction: ReactionButton = itemView.findViewById(R.id.btnReaction)

        private val tileHeaderRenderer: TileHeaderRenderer<PollTileUiModel> =
            TileHeaderRenderer<PollTileUiModel>(
                messageHeaderTextView,
                userClickListener,
                recipientsClickListener
            )
        private val avatarRenderer: UserAuthorAvatarRenderer<PollTileUiModel> =
            UserAuthorAvatarRenderer<PollTileUiModel>(
                itemView,
                messageAvatarImageView,
                messageHeaderTextView
            )
        private val optionsRenderer: OptionsRenderer =
            OptionsRenderer(headerOptionsCompatImageButton)
        private val bubbleTextRenderer: BubbleTextRenderer =
            BubbleTextRenderer(
                itemView.findViewById<View>(R.id.bubbleTitleLinearLayout),
                itemView.findViewById<TextView>(R.id.bubbleTitleTextView)
            )
        /**
         * viewReactionsClick goes to this renderer and also gets a click listener in init, so both
         * act on one view.
         */
        private val interactionRenderer: InteractionRenderer =
            InteractionRenderer(
                itemView.findViewById<View>(R.id.messageFooterView),
                btnReaction,
                txtReactionsCount,
                txtCommentCount,
                itemView.findViewById<View>(R.id.imgPollVotes),
                itemView.findViewById<TextView>(R.id.txtExtraInfo),
                itemView.findViewById<View>(R.id.messageCountersView),
                viewReactionsClick
            )
        /**
         * messageFooterView is passed to both this renderer and interactionRenderer. In bind,
         * restrictionRenderer renders after interactionRenderer on that shared view, so keep that
         * order in mind when changing either one.
         */
        private val restrictionRenderer: RestrictionRenderer =
            RestrictionRenderer(
                itemView.findViewById<View>(R.id.messageFooterView),
                itemView.findViewById<View>(R.id.messageFooterLockedView),
                itemView.findViewById<TextView>(R.id.message_footer_locked_text),
                stringProvider
            )
        private val timestampRenderer: TimestampRenderer =
            TimestampRenderer(
                itemView.findViewById<TextView>(R.id.messageTimestampTextView),
                itemView.findViewById<View>(R.id.isEditedTextView),
                itemView.findViewById<View>(R.id.isEditedDividerTextView),
                itemView.findViewById<View>(R.id.messageTimestampImageView),
                itemView.findViewById<View>(R.id.isEndedDividerTextView),
                itemView.findViewById<View>(R.id.isEndedTextView),
                dateUtil
            )
        private val bodyRenderer: BodyRenderer =
            BodyRenderer(
                itemView.findViewById<TextView>(R.id.messageBodyView),
                itemView.findViewById<TextView>(R.id.messageReadMoreView),
                userClickListener,
                messageClickListener,
                isTile = true,
                markWon = markWon,
            )
        private val answersRenderer: AnswersRenderer =
            AnswersRenderer(
                itemView.findViewById<Button>(R.id.openPollDetailsButton),
                itemView.findViewById<RecyclerView>(R.id.answersRecyclerView),
                stringProvider,
                answerClickListener,
                messageClickListener
            )
        private val pinnerRenderer = PinnerRenderer(
            itemView.findViewById(R.id.viewPinnerInfo),
            itemView.findViewById(R.id.pinnerNameTextView),
            itemView.findViewById(R.id.pinMoreIcon),
        )

        /**
         * bind sets this field, and every click lambda reads it when the click happens, so after
         * recycling they act on the newest bound item. A click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var item: PollTileUiModel

        init {
            // The footer background is resolved once from the theme attribute through itemView,
            // not on each bind.
            itemView.findViewById<LinearLayout>(R.id.messageFooterView).setBackgroundColor(
                MaterialColors.getColor(
                    itemView,
                    R.attr.colorNeutralWhite
                )
            )
            // A tap on the tile outside the child views that handle their own clicks opens the
            // message.
            itemView.setOnClickListener { messageClickListener(item) }
            btnReaction.setReactionsClickListener(object : ReactionButton.ReactionsClickListener {
                override fun onReactionsChanged(
                    selectedReactionType: ReactableModel.ReactionType?,
                    hadReacted: Boolean
                ) {
                    // Passes the current item, the chosen type (null is allowed) and the
                    // prior-reaction flag straight to the caller.
                    reactionClickListener(item, selectedReactionType, hadReacted)
                }

                override fun onLikersClicked() {
                    likersClickListener(item)
                }

            })
            // The popup callback receives no item; the caller gets only the event.
            btnReaction.setReactionsPopupListener { reactionsPopUpListener() }
            // Tapping the reactions counter area opens the same likers callback as the reaction
            // button's likers action.
            viewReactionsClick.setOnClickListener { likersClickListener(item) }
            commentButton.setOnClickListener { commentClickListener(item) }
            messageAvatarImageView.setOnClickListener { navigateToAuthor() }
            headerOptionsCompatImageButton.setOnClickListener {
                messageOptionsClickListener(item)
            }
            // The link colour is read from the NetworkColors singleton once, when the holder is
            // created. Later changes to it do not reach holders that already exist.
            messageHeaderTextView.setLinkTextColor(
                NetworkColors.getInstance().defaultPrimaryTextColor
            )
            // Without LinkMovementMethod, clickable spans in the header text would not receive
            // taps.
            messageHeaderTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * An anonymized author shows a long toast instead of navigating. Any other state with a
         * null authorEid does nothing.
         */
        private fun navigateToAuthor() {
            if (item.authorState != AuthorState.ANONYMIZED) {
                val authorEid = item.authorEid
                if (authorEid != null) {
                    userClickListener(authorEid)
                }
            } else {
                Toast.makeText(
                    itemView.context,
                    R.string.CONVERSATION_DELETED_USER_BANNER,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        /**
         * Every renderer reads the same item, which is stored first. They run in a fixed order,
         * and later calls may override views that earlier ones touched.
         */
        fun bind(item: PollTileUiModel) {
            this.item = item
            tileHeaderRenderer.render(item)
            bubbleTextRenderer.render(item.bubbleText)
            interactionRenderer.render(item.interactions)
            restrictionRenderer.render(item)
            optionsRenderer.render(item)
            timestampRenderer.render(item)
            answersRenderer.render(item)
            bodyRenderer.render(item)
            avatarRenderer.render(item)
            pinnerRenderer.render(item)
            // This runs after pinnerRenderer.render, so the more icon is hidden on every tile
            // whatever render decided.
            pinnerRenderer.isMoreIconVisible(false)
            renderTitle(item.title)
        }

        private fun renderTitle(title: String) {
            // The text is set even when blank, so a recycled view never keeps the previous tile's
            // title.
            messageTitleTextView.text = title
            // Inside apply, this is the Boolean itself. A title such as "  " is blank, so it gives
            // false and hides the view, while "Vote" gives true and shows it.
            title.isNotBlank().apply { ViewUtils.setVisible(messageTitleTextView, this) }
        }
    }
}
