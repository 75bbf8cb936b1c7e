/*
 * Shows a modal confirmation dialog whose title, message and two button labels come from the
 * argument bundle built by newInstance. onCreateView stores the inflated binding in the delegate
 * before initView and setListeners read it, so that order must hold. The yes button passes the
 * stored DATA string to okClickListener and dismisses, while cancel only dismisses.
 * okClickListener is a plain field, so any instance the system recreates starts with it null.
 */
package com.dorrito.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dorrito.core.databinding.FragmentDialogTwoButtonsBinding
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.veldazo.commons.listeners.DialogClickListener

class TwoButtonsDialogFragment : DialogFragment() {

    /**
     * binding reads through this delegate, which gets its value only from setBinding in
     * onCreateView.
     */
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentDialogTwoButtonsBinding>(this)
    private val binding: FragmentDialogTwoButtonsBinding by bindingDelegate

    /**
     * Notified with the DATA string on a yes tap; when null, the tap still dismisses but reaches
     * no one.
     */
    var okClickListener: DialogClickListener? = null

    companion object {

        /**
         * Keys shared by newInstance, which writes them, and initView and setListeners, which read
         * them back.
         */
        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"
        const val MESSAGE_YES_BTN = "MESSAGE_YES_BTN"
        const val MESSAGE_CANCEL_BTN = "MESSAGE_CANCEL_BTN"
        const val DATA = "DATA"

        /**
         * Create a new instance of the fragment
         */
        @JvmStatic
        fun newInstance(
            title: String,
            message: String,
            yesBtnMessage: String,
            cancelBtnMessage: String,
            data: String
        ): TwoButtonsDialogFragment {
            val fragment = TwoButtonsDialogFragment()

            // Values go in the arguments bundle rather than fields because arguments survive
            // fragment recreation.
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(MESSAGE_YES_BTN, yesBtnMessage)
            args.putString(MESSAGE_CANCEL_BTN, cancelBtnMessage)
            args.putString(DATA, data)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Must come before initView, because binding has no value until setBinding is called.
        bindingDelegate.setBinding(FragmentDialogTwoButtonsBinding.inflate(inflater, container, false))
        initView(binding)
        setListeners(binding)

        return binding.root

    }

    private fun initView(binding: FragmentDialogTwoButtonsBinding) {

        // Each read gives null when no arguments were set, and the matching view then shows empty
        // text.
        val title = arguments?.getString(TITLE)
        val message = arguments?.getString(MESSAGE)
        val yesBtnMessage = arguments?.getString(MESSAGE_YES_BTN)
        val cancelBtnMessage = arguments?.getString(MESSAGE_CANCEL_BTN)

        binding.txtDialogTitle.text = title
        binding.txtDialogMessage.text = message
        binding.btnDialogYesButton.text = yesBtnMessage
        binding.btnDialogCancelButton.text = cancelBtnMessage

    }

    private fun setListeners(binding: FragmentDialogTwoButtonsBinding) {

        binding.btnDialogYesButton.setOnClickListener {

            // DATA is read at click time and is not cached.
            val data = arguments?.getString(DATA)
            // If DATA is missing, a yes tap neither notifies nor dismisses, so the dialog stays
            // open.
            data?.let {
                okClickListener?.onYesClick(
                    it
                )
                dismiss()
            }
        }

        binding.btnDialogCancelButton.setOnClickListener {
            dismiss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and outside taps cannot close the dialog, so it ends only through one of its
        // two buttons. DialogFragment later applies its own cancelable flag, so it is set too.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The request is made before any content is set, as the window feature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

}
