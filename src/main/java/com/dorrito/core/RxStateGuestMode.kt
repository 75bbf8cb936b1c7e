package com.dorrito.core

import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds whether the app runs in guest mode; the latest state is kept for later subscribers.
 */
@Singleton
class RxStateGuestMode @Inject constructor() {

    /**
     * No initial value is given, so subscribers receive nothing until the first publishState.
     */
    private val state = BehaviorSubject.create<Boolean>()

    fun publishState(isGuest: Boolean) {
        state.onNext(isGuest)
    }
}
