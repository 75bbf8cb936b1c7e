/*
 * Loads the signed-in user for the profile screen and falls back to a login when that load fails.
 * Both Rx chains report through the state and event LiveData that ProfileFragment observes. Their
 * disposables are registered with addSubscription.
 */
package com.dorrito.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.user.GetUserUseCase
import com.veldazo.rx.RxUtils
import timber.log.Timber
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    application: Application,
    private val getUserUseCase: GetUserUseCase,
    private val loginUseCase: LoginUseCase,
    private val profileErrorMapper: ProfileErrorMapper
) : BaseViewModel(application) {

    val state = MutableLiveData<ProfileState>()
    val event = MutableLiveData<Event<ProfileEvent>>()

    /**
     * User retrieving when creating the screen
     */
    fun onScreenCreated() {
        retrieveUser()
    }

    private fun retrieveUser() {
        val disposable = getUserUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulers())
            .doOnSubscribe {
                // postValue is used because doOnSubscribe runs on the subscribing thread, which
                // need not be the main thread.
                state.postValue(ProfileState.Loading)
            }
            .subscribe(
                { handleSuccess() },
                { handleGetUserFailure(it) }
            )
        addSubscription(disposable)
    }

    private fun handleSuccess() {
        // Assigning value is only allowed on the main thread, so this relies on
        // applyDefaultSchedulers delivering results there.
        state.value = ProfileState.ScreenLoad
        event.value = Event(ProfileEvent.GoToMyProfileView)
    }

    private fun handleGetUserFailure(throwable: Throwable) {
        Timber.e(throwable, "User can't be retrieved")
        // There is only one retry: if login or the second user fetch fails, handleSignInFailure is
        // called and no further attempt is made.
        doLogin()
    }

    private fun doLogin() {
        val disposable = loginUseCase.execute()
            .flatMap { getUserUseCase.execute() }
            .compose(RxUtils.applyDefaultSchedulers())
            .subscribe(
                { handleSuccess() },
                { handleSignInFailure(it) }
        )
        addSubscription(disposable)
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        // Navigation home is emitted first, then the mapped error is set as state so the fragment
        // can still display it.
        event.value = Event(ProfileEvent.GoToHomeView)
        state.value = ProfileState.SignInError(profileErrorMapper.map(throwable))
    }
}
