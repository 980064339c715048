/*
 * Builds an AlertDialog from the constructor values, styled with positiveButtonStyleResId. The
 * negative button is added only when its text is non-null.
 */
package com.vallelix.util.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import nl.vallelix.allin.R

/**
 * An alert with a title, a message, a positive button and, when its text is given, a negative one.
 * Each button calls its listener and closes the dialog.
 */
class AppDialogFragment(
    private val title: String,
    private val message: String,
    private val positiveButtonText: String,
    private val negativeButtonText: String? = null,
    private val onPositiveButtonClickListener: () -> Unit,
    private val onNegativeButtonClickListener: () -> Unit = {},
    private val positiveButtonStyleResId: Int = R.style.AppCompatAlertDialogStyle
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), positiveButtonStyleResId)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> onPositiveButtonClickListener() }
        // With a null text the dialog has one button, and the negative listener is never called.
        negativeButtonText?.let { text ->
            builder.setNegativeButton(text) { _, _ -> onNegativeButtonClickListener() }
        }
        return builder.create()
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses the class name as the fragment tag, so every instance is shown under the same tag.
        show(fragmentManager, AppDialogFragment::class.java.name)
    }
}
