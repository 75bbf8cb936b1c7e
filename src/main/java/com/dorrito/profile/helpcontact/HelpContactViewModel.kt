/*
 * Loads app content, maps it to a HelpContactUiModel and publishes Loading, DataLoaded or Error
 * through state. Each onScreenLoad call starts its own request.
 */
package com.dorrito.profile.helpcontact

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.content.GetAppContentUseCase
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.profile.helpcontact.HelpContactState.DataLoaded
import com.dorrito.profile.helpcontact.HelpContactState.Error
import com.dorrito.profile.helpcontact.HelpContactState.Loading
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

/** ViewModel to fetch Help content from App content */
class HelpContactViewModel @Inject constructor(
    application: Application,
    private val mapper: HelpContactUiMapper,
    private val getAppContentUseCase: GetAppContentUseCase
) : BaseViewModel(application) {

    /**
     * Holds the latest state, which the fragment observes.
     */
    val state = MutableLiveData<HelpContactState>()

    fun onScreenLoad() {
        loadContent()
    }

    private fun loadContent() {
        // Loading is posted when the chain is subscribed, so it precedes the result. Mapping runs
        // before the scheduler switch applied by compose.
        val disposable = getAppContentUseCase.execute()
            .map(mapper::buildUiModel)
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(Loading) }
            .subscribe(::handleGetContentSuccess, ::handleGetAppContentFailure)
        // The disposable is handed to the base class through addSubscription.
        addSubscription(disposable)
    }

    private fun handleGetContentSuccess(uiModel: HelpContactUiModel) {
        state.value = DataLoaded(uiModel)
    }

    private fun handleGetAppContentFailure(throwable: Throwable) {
        Timber.e(throwable, "App content cant be retrieved")
        // Error carries no detail; the throwable is only logged.
        state.value = Error
    }
}
