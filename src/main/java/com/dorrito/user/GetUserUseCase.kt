/*
 * Reads the user through UserRepository.getValid and posts each emitted User to the
 * FutureStateRxBus before passing it on downstream.
 */
package com.dorrito.user

import com.dorrito.user.model.User
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUserUseCase @Inject constructor(
    private val repository: UserRepository,
    private val futureStateRxBus: FutureStateRxBus
) {

    fun execute(): Observable<User> {
        return repository.getValid()
            .doOnNext { futureStateRxBus.post(it) }
    }
}
