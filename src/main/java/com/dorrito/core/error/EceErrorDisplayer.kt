package com.dorrito.core.error

import com.dorrito.core.error.view.IntentHandler
import com.dorrito.core.error.view.ViewEventHandler
import com.dorrito.core.listeners.OkClickListener

/**
 * Shows a [ViewModelError] to the user. Errors that carry an event or an intent need the
 * matching handler of the view.
 */
interface EceErrorDisplayer {

    fun handle(errorModel: ViewModelError)

    fun <ET> handle(errorModel: ViewModelError, eventHandler: ViewEventHandler<ET>)

    fun <IT> handleIntent(errorModel: ViewModelError, intentHandler: IntentHandler<IT>)

    /**
     * This combines both cases in one call, with each handler nullable for views that handle only
     * one kind.
     */
    fun <ET, IT> handle(
        errorModel: ViewModelError,
        eventHandler: ViewEventHandler<ET>?,
        intentHandler: IntentHandler<IT>?
    )

    fun handleSilently(throwable: Throwable)

    /**
     * This shows a plain dialog with the given texts, and listener receives the OK click.
     */
    fun handleWithDialog(title: String, message: String, listener: OkClickListener)
}
