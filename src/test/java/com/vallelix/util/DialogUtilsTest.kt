/*
 * Tests DialogUtils dialogs shown over MainActivity: their title, message and button texts, and
 * that the right callback runs once and dismisses the dialog. check reads the latest dialog after
 * settling, compares its texts with string resources, then clicks the positive button. The
 * positive and negative counters add up across the dialogs of one test.
 */
package com.vallelix.util

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.vallelix.Screen
import com.vallelix.ui.activities.MainActivity
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {
    /**
     * A fresh activity and fresh counters come with each test instance, so the counts never carry
     * over between tests.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private var positive = 0
    private var negative = 0

    @Test
    fun eachDialogShowsItsTextsAndItsPositiveButtonRunsTheCallbackOnce() {
        // This builder returns the dialog, which must be shown here; the other two calls show
        // their dialogs themselves.
        DialogUtils.buildEditTaskConfirmationDialog(activity) { positive++ }.show()
        check(R.string.TASK_CONFIRM_EDIT, R.string.TASK_CONFIRM_EDIT_BODY_MAGT, R.string.ACTION_EDIT, R.string.ACTION_CANCEL)

        DialogUtils.showNewsDuplicationInProgressDialog(activity) { positive++ }
        // A null negative text means this dialog must show no negative button.
        check(R.string.DUPLICATE_TITLE, R.string.DUPLICATE_DESCRIPTION_NEWS, R.string.ALERTVIEW_BUTTON_OK, null)

        DialogUtils.showNewsFormattingLossAlert(activity) { positive++ }
        // The same CANCEL resource serves both as this dialog's title and as its negative button
        // text.
        check(
            R.string.COMPOSE_REMOVE_FORMATING_CANCEL, R.string.COMPOSE_REMOVE_FORMATING_MESSAGE,
            R.string.COMPOSE_REMOVE_FORMATING_CONFIRM, R.string.COMPOSE_REMOVE_FORMATING_CANCEL
        )
        // Three positive clicks, one for each dialog, so each callback ran exactly once.
        assertEquals(3, positive)
    }

    @Test
    fun resizeDialogCarriesBothCountsAndItsNegativeButtonRunsTheNegativeCallback() {
        // The counts 2 and 5 are formatted into the message, and only the negative callback may
        // run.
        DialogUtils.showResizeImageConfirmationDialog(activity, activity.supportFragmentManager, 2, 5, { positive++ }, { negative++ })
        Screen.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        assertEquals(activity.getString(R.string.RESIZE_IMAGE_CONFIRMATION_MESSAGE, 2, 5), text(dialog, android.R.id.message))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screen.settle()

        assertEquals(0 to 1, positive to negative)
        assertFalse(dialog.isShowing)
    }

    /**
     * Settles first so the dialog is shown, then clicks positive and settles again so the
     * dismissal is visible.
     */
    private fun check(title: Int, message: Int, positiveText: Int, negativeText: Int?) {
        Screen.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(title), text(dialog, androidx.appcompat.R.id.alertTitle))
        assertEquals(activity.getString(message), text(dialog, android.R.id.message))
        assertEquals(activity.getString(positiveText), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        // takeIf yields null when the negative button is hidden, so the assertion passes only for
        // a hidden button.
        if (negativeText == null) assertNull(negativeButton.text.takeIf { negativeButton.isShown })
        else assertEquals(activity.getString(negativeText), negativeButton.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.settle()
        assertFalse(dialog.isShowing)
    }

    private fun text(dialog: AlertDialog, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()
}
