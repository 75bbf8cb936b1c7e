package com.dorrito.home

import com.dorrito.core.error.view.IntentHandler

/**
 * Passes the intents of the home screen's errors (the sign-in) to its view model.
 */
class HomeScreenIntentHandler(private val viewModel: HomeViewModel) : IntentHandler<HomeScreenIntent> {
    /**
     * Forwards every intent unchanged; the view model decides what happens.
     */
    override fun handle(intent: HomeScreenIntent) = viewModel.handleIntent(intent)
}
