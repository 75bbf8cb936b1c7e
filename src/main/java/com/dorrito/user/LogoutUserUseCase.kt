/*
 * Logs the user out by asking AzureWrapper to remove the account. Only when that emits true does
 * it reset the stored session state and announce the logout. The returned Observable carries the
 * removal result unchanged, so callers also see a false result.
 */
package com.dorrito.user

import com.dorrito.azure.AzureWrapper
import com.dorrito.core.model.LogoutCallback
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.SessionPreferences
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LogoutUserUseCase @Inject constructor(
    private val repository: UserRepository,
    private val azureWrapper: AzureWrapper,
    private val globalPreferences: GlobalPreferences,
    private val sessionPreferences: SessionPreferences,
    private val futureStateRxBus: FutureStateRxBus
) {
    fun execute(): Observable<Boolean> {
        return azureWrapper.removeAccountAsync()
            .doOnNext {
                if (it) {
                    doAfterLogout()
                }
            }
    }

    /**
     * The token and user id are reset and the repository cache is invalidated before
     * LogoutCallback(true) is posted, so bus listeners only react once local state has been reset.
     */
    private fun doAfterLogout() {
        globalPreferences.setAccessToken(EMPTY_ACCESS_TOKEN)
        sessionPreferences.currentUserId = EMPTY_USER_ID
        repository.invalidateCache()
        futureStateRxBus.post(LogoutCallback(true))
    }

    companion object {
        private const val EMPTY_ACCESS_TOKEN = ""
        private const val EMPTY_USER_ID = ""
    }
}
