/*
 * Builds the app's confirmation and notice dialogs so that callers pass only a context or
 * activity, the texts' arguments and button callbacks. The edit-task confirmation returns an
 * AlertDialog that is not yet shown, so the caller must show it. The other three build an
 * AppDialogFragment and show it at once on the given fragment manager. Each callback is wired only
 * to its own button, and the cancel buttons of the edit-task and formatting-loss dialogs get no
 * caller callback.
 */
package com.vallelix.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vallelix.util.dialog.AppDialogFragment
import nl.vallelix.allin.R

object DialogUtils {
    fun buildEditTaskConfirmationDialog(context: Context, positiveButtonClickListener: () -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(context.getString(R.string.TASK_CONFIRM_EDIT))
        builder.setMessage(context.getString(R.string.TASK_CONFIRM_EDIT_BODY_MAGT))
        // The dialog and button-index arguments are ignored, and the Edit button only forwards to
        // the caller's callback.
        builder.setPositiveButton(context.getString(R.string.ACTION_EDIT), DialogInterface.OnClickListener { _, _ ->
            positiveButtonClickListener()
        })
        // A null listener leaves Cancel to dismiss the dialog with no further action.
        builder.setNegativeButton(context.getString(R.string.ACTION_CANCEL), null)
        // create() does not show the dialog, so the caller must still call show() on the result.
        return builder.create()
    }

    /**
     * The callback is optional. When it is null, the OK button runs no caller code.
     */
    fun showNewsDuplicationInProgressDialog(activity: FragmentActivity, postDuplicationCompleted: (() -> Unit)? = null) {
        AppDialogFragment(
            title = activity.getString(R.string.DUPLICATE_TITLE),
            message = activity.getString(R.string.DUPLICATE_DESCRIPTION_NEWS),
            positiveButtonText = activity.getString(R.string.ALERTVIEW_BUTTON_OK),
            onPositiveButtonClickListener = {
                postDuplicationCompleted?.invoke()
            }
        ).show(activity.supportFragmentManager)
    }

    fun showNewsFormattingLossAlert(activity: FragmentActivity, positiveButtonClickListener: () -> Unit) {
        // The title and the negative button use the same string resource. The confirm button gets
        // the destructive style because it accepts losing the formatting.
        AppDialogFragment(
            title = activity.getString(R.string.COMPOSE_REMOVE_FORMATING_CANCEL),
            message = activity.getString(R.string.COMPOSE_REMOVE_FORMATING_MESSAGE),
            positiveButtonText = activity.getString(R.string.COMPOSE_REMOVE_FORMATING_CONFIRM),
            negativeButtonText = activity.getString(R.string.COMPOSE_REMOVE_FORMATING_CANCEL),
            onPositiveButtonClickListener = positiveButtonClickListener,
            positiveButtonStyleResId = R.style.AppCompatAlertDialogStyle_Destructive
        ).show(activity.supportFragmentManager)
    }

    fun showResizeImageConfirmationDialog(
        context: Context,
        fragmentManager: FragmentManager,
        imagesToResizeCount: Int,
        selectedImagesCount: Int,
        positiveButtonClickListener: () -> Unit,
        negativeButtonClickListener: () -> Unit
    ) {
        // Unlike the news dialogs, this one takes its Context and FragmentManager separately, so
        // any fragment manager can host it. The message fills its format arguments in order: with
        // 2 and 5, imagesToResizeCount is 2 and selectedImagesCount is 5.
        AppDialogFragment(
            title = context.getString(R.string.RESIZE_IMAGE_CONFIRMATION_TITLE),
            message = context.getString(
                R.string.RESIZE_IMAGE_CONFIRMATION_MESSAGE,
                imagesToResizeCount,
                selectedImagesCount
            ),
            positiveButtonText = context.getString(R.string.ACTION_CONTINUE),
            negativeButtonText = context.getString(R.string.ACTION_CANCEL),
            onPositiveButtonClickListener = positiveButtonClickListener,
            onNegativeButtonClickListener = negativeButtonClickListener
        ).show(fragmentManager)
    }
}
