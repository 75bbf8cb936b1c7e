package de.dorrito.Mall91

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.dorrito.Mall91.databinding.DialogDarkSiteBinding

/**
 * The dark-site notice (destination darkSiteFragment): title, text and a button that closes it.
 * The arguments come from InternalDeeplink.DarkSiteDeeplink.
 */
class DarkSiteFragment : DialogFragment() {

    /**
     * requireArguments() throws when the fragment was created without arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val binding = DialogDarkSiteBinding.inflate(LayoutInflater.from(requireContext()))
        binding.messageTextView.text = args.getString(ARG_TEXT)
        // The button only dismisses; no result goes back to the caller.
        return AlertDialog.Builder(requireContext(), R.style.DarkSiteDialogTheme)
            .setTitle(args.getString(ARG_TITLE))
            .setView(binding.root)
            .setPositiveButton(args.getString(ARG_BUTTON_TEXT)) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        // Checked in onStart, once the dialog exists, so dismiss() closes it.
        super.onStart()
        // A notice that is no longer active is not shown.
        if (!requireArguments().getBoolean(ARG_IS_ACTIVE)) {
            dismiss()
        }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_TEXT = "text"
        const val ARG_BUTTON_TEXT = "buttonText"
        /**
         * Missing from the arguments it reads as false, and the notice is closed.
         */
        const val ARG_IS_ACTIVE = "isActive"
    }
}
