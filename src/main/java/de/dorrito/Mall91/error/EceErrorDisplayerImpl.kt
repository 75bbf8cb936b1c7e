/*
 * Turns a ViewModelError into feedback for the user: it logs it, shows a toast, shows a dialog
 * fragment or passes an intent to a handler. The one-argument and two-argument overloads pass null
 * for the handlers they lack and call the three-argument handle, which holds the only
 * when-dispatch. Every dialog comes from newDialogInstance, which stores the title and message in
 * the fragment's arguments. The fragment manager is shared by the plain dialog path and the event
 * dialog path, and each uses its own fragment tag.
 */
package de.dorrito.Mall91.error

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dorrito.core.ErrorDialogFragment
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.error.view.IntentHandler
import com.dorrito.core.error.view.ViewEventHandler
import com.dorrito.core.listeners.OkClickListener
import com.veldazo.presentation.extensions.isDialogFragmentVisible
import javax.inject.Inject
import timber.log.Timber

/**
 * An [EceErrorDisplayer] which displays errors via toasts or alert dialog fragments.
 */
open class EceErrorDisplayerImpl @Inject constructor(
        private val fragmentManager: FragmentManager,
        private val toastFactory: ToastFactory
) : EceErrorDisplayer {

    override fun handle(errorModel: ViewModelError) {
        // Both handlers are null, so this path works only for variants that need neither, such as
        // Silent, Toast, ToastResource and OkDialog.
        var eventHandler: ViewEventHandler<Any>? = null
        var intentHandler: IntentHandler<Any>? = null

        handle(errorModel, eventHandler, intentHandler)
    }

    override fun <ET> handle(errorModel: ViewModelError, eventHandler: ViewEventHandler<ET>) {
        val intentHandler: IntentHandler<Any>? = null
        handle(errorModel, eventHandler, intentHandler)
    }

    override fun <IT> handleIntent(errorModel: ViewModelError, intentHandler: IntentHandler<IT>) {
        val eventHandler: ViewEventHandler<Any>? = null
        handle(errorModel, eventHandler, intentHandler)
    }

    /**
     * OkEventDialog needs a non-null event handler and GoToSignIn needs a non-null intent handler;
     * a null one makes the cast to the non-null type throw. StateChange always throws
     * IllegalStateException.
     */
    override fun <ET, IT> handle(errorModel: ViewModelError, eventHandler: ViewEventHandler<ET>?, intentHandler: IntentHandler<IT>?) {
        when (errorModel) {
            is ViewModelError.Silent -> handleSilently(errorModel.throwable)
            is ViewModelError.Toast -> toastFactory.showToast(errorModel.message)
            is ViewModelError.ToastResource -> toastFactory.showToast(errorModel.messageRes)
            is ViewModelError.OkDialog -> showOkDialog(errorModel)
            is ViewModelError.OkEventDialog<*> -> showOkDialog(
                errorModel,
                eventHandler as ViewEventHandler<Any>
            )
            is ViewModelError.GoToSignIn<*> ->
                goToSignIn(errorModel, intentHandler as IntentHandler<Any>)
            is ViewModelError.StateChange -> throw IllegalStateException("StateChange viewModelErrors must be handled in the view models by emitting an error state")
        }
    }

    override fun handleSilently(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun handleWithDialog(title: String, message: String, listener: OkClickListener) {
        val fragment = newDialogInstance(title, message)
        // The listener is attached before show, so the fragment already has it when the dialog
        // appears.
        fragment.okClickListener = listener
        fragment.show(fragmentManager, title)
    }

    private fun showOkDialog(okDialog: ViewModelError.OkDialog) {
        val fragment = newDialogInstance(okDialog.title, okDialog.message)

        // The title is the fragment tag, so a second OkDialog with the same title is dropped while
        // the first one is still showing.
        val canShow = !fragmentManager.isDialogFragmentVisible(okDialog.title)
        if (canShow) {
            fragment.show(fragmentManager, okDialog.title)
        } else {
            Timber.w("$okDialog : Dialog fragment already visible")
        }
    }

    private fun <T> showOkDialog(okDialog: ViewModelError.OkEventDialog<T>, eventHandler: ViewEventHandler<Any>) {
        val fragment = newDialogInstance(okDialog.title, okDialog.message)

        // Set ok click listener that handles the event
        fragment.okClickListener = object : OkClickListener {
            override fun onOkClick() {
                eventHandler.handle(okDialog.event as Any)
            }
        }

        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the risk of losing the dialog on restore. The tag is event.toString(), and no
        // duplicate check is made here.
        fragmentManager.beginTransaction()
            .add(fragment, okDialog.event.toString())
            .commitAllowingStateLoss()
    }

    private fun <IT> goToSignIn(goToSignIn: ViewModelError.GoToSignIn<IT>, intentHandler: IntentHandler<Any>) {
        // The intent is handed on as it is; the intent handler decides what to launch.
        intentHandler.handle(goToSignIn.intent as Any)
    }

    companion object {
        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"

        @JvmStatic
        fun newDialogInstance(title: String, message: String): ErrorDialogFragment {
            // Arguments go under the TITLE and MESSAGE keys, so anything that reads them must use
            // these same constants.
            return ErrorDialogFragment().apply {
                arguments = bundleOf(
                    TITLE to title,
                    MESSAGE to message
                )
            }
        }
    }
}
