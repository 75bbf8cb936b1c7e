/*
 * Shows a non-cancelable error dialog whose title and message come from the arguments set by
 * newInstance. Pressing OK dismisses it and then notifies okClickListener.
 */
package com.dorrito.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dorrito.core.listeners.OkClickListener

import kotlin.jvm.JvmStatic

open class ErrorDialogFragment : DialogFragment() {
    /**
     * This is a plain field, so it is not kept when the system recreates the fragment and must be
     * set again.
     */
    var okClickListener: OkClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_error, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = view.findViewById<TextView>(R.id.txtDialogTitle)
        // Missing arguments leave the text empty.
        title.text = arguments?.getString(TITLE)

        val message = view.findViewById<TextView>(R.id.txtDialogMessage)
        message.text = arguments?.getString(MESSAGE)

        val ok = view.findViewById<Button>(R.id.btnDialogOkButton)
        ok.setOnClickListener {
            // The dialog is dismissed before the callback, so the listener runs while it is
            // already closing.
            dismiss()
            okClickListener?.onOkClick()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment later applies its own cancelable flag to the dialog, so it is set too.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            // Back presses and outside taps cannot close the dialog; only the OK button does.
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    companion object {
        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"

        @JvmStatic
        fun newInstance(title: String?, message: String?): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MESSAGE, message)
            fragment.arguments = bundle
            return fragment
        }
    }
}
