/*
 * A text view that toggles between no reaction and LIKE on a tap, and reports the new value along
 * with whether a reaction existed before. A long press runs the popup callback.
 */
package com.vallelix.ui.view.reactions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.vallelix.module.data.model.domain.ReactableModel

/**
 * A like button: a tap toggles the user's reaction, a long tap opens the reactions popup.
 */
class ReactionButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var reactionsClickListener: ReactionsClickListener? = null
    private var reactionsPopupListener: () -> Unit = {}
    var reaction: ReactableModel.ReactionType? = null

    init {
        setOnClickListener {
            // A tap on any existing reaction, LIKE or another type, clears it; a tap with none
            // sets LIKE. Example: with reaction null, a tap gives LIKE and hadReacted false.
            val hadReacted = reaction != null
            reaction = if (hadReacted) null else ReactableModel.ReactionType.LIKE
            reactionsClickListener?.onReactionsChanged(reaction, hadReacted)
        }
        setOnLongClickListener {
            reactionsPopupListener()
            // Returning true consumes the long press, so the tap handler does not also run.
            true
        }
    }

    fun setReactionsClickListener(listener: ReactionsClickListener) {
        reactionsClickListener = listener
    }

    fun setReactionsPopupListener(listener: () -> Unit) {
        reactionsPopupListener = listener
    }

    interface ReactionsClickListener {
        fun onReactionsChanged(selectedReactionType: ReactableModel.ReactionType?, hadReacted: Boolean)
        fun onLikersClicked()
    }
}
