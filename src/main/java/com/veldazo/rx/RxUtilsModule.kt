package com.veldazo.rx

import toothpick.config.Module

/**
 * Binds the app's single [FutureStateRxBus].
 */
class RxUtilsModule : Module() {
    init {
        // One shared instance, so every injected bus holds the same events.
        bind(FutureStateRxBus::class.java).toInstance(FutureStateRxBus())
    }
}
