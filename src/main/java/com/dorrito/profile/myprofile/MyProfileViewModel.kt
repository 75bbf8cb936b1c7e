/*
 * Backs the profile screen by loading the user, mapping it into a UI model and exposing it through
 * state, and by handling sign-out and a data-inspection mail request through one-shot events. Both
 * Rx chains post Loading to state when subscribed, then pass either the result or the error to
 * private handlers, and each disposable goes to addSubscription. A failed user load sends
 * GoToHomeView instead of setting an error state. A failed or refused sign-out sets Error and
 * emits the shared LOGOUT_FAILED event.
 */
package com.dorrito.profile.myprofile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.profile.R
import com.dorrito.user.GetUserUseCase
import com.dorrito.user.LogoutUserUseCase
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class MyProfileViewModel @Inject constructor(
    private val app: Application,
    private val getUserUseCase: GetUserUseCase,
    private val mapper: MyProfileUiMapper,
    private val logoutUserUseCase: LogoutUserUseCase
) : BaseViewModel(app) {

    val state: MutableLiveData<MyProfileState> = MutableLiveData()
    val event: MutableLiveData<Event<MyProfileEvent>> = MutableLiveData()

    fun onScreenLoad() {
        // The mapping runs inside the chain, so an exception from buildUiModel reaches
        // handleGetUserFailure the same way a load failure does.
        val disposable = getUserUseCase.execute()
            .map { mapper.buildUiModel(it) }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(MyProfileState.Loading) }
            .subscribe(
                { handleGetUserSuccess(it) },
                { handleGetUserFailure(it) }
            )
        addSubscription(disposable)
    }

    private fun handleGetUserSuccess(uiModel: MyProfileUiModel) {
        // This is assigned with .value, which LiveData accepts only on the main thread, unlike the
        // postValue used for Loading.
        state.value = MyProfileState.DataLoaded(uiModel)
    }

    private fun handleGetUserFailure(throwable: Throwable) {
        Timber.e(throwable, "User can't be retrieved")
        event.value = Event(MyProfileEvent.GoToHomeView)
    }

    fun onSignOutClicked() {
        val disposable = logoutUserUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(MyProfileState.Loading) }
            .subscribe(
                { isSignOutSuccess -> handleSignOutSuccess(isSignOutSuccess) },
                { throwable -> handleSignOutFailure(throwable) }
            )
        addSubscription(disposable)
    }

    private fun handleSignOutSuccess(success: Boolean) {
        // A false result from the use case is handled like a thrown error: the state becomes Error
        // and the toast event is sent.
        if (success) {
            Timber.d("Sign out success")
            event.value = Event(MyProfileEvent.GoToHomeView)
        } else {
            Timber.d("Fail to sign out")
            state.postValue(MyProfileState.Error)
            event.value = Event(LOGOUT_FAILED)
        }
    }

    private fun handleSignOutFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign out")
        state.postValue(MyProfileState.Error)
        event.value = Event(LOGOUT_FAILED)
    }

    fun onViewDataClicked() {
        event.value = Event(
            MyProfileEvent.OpenMail(
                email = app.resources.getString(R.string.support_email),
                subject = app.resources.getString(com.dorrito.core.R.string.inspectdata_subject),
                body = app.resources.getString(com.dorrito.core.R.string.inspectdata_body)
            )
        )
    }

    companion object {
        /**
         * This is one shared error model, and each failed sign-out wraps it in a new Event.
         */
        private val LOGOUT_FAILED = MyProfileEvent.Error(
            toToastErrorModel(com.dorrito.core.R.string.log_out_fail_message)
        )
    }
}
