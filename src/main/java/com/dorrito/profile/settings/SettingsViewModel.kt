/*
 * Loads the app settings for the settings screen and exposes them as LiveData states. loadContent
 * subscribes to GetSettingsUseCase, turns each Settings into a SettingsUiModel, and drives
 * uiState, which getUiState hands out read-only.
 */
package com.dorrito.profile.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.settings.GetSettingsUseCase
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class SettingsViewModel @Inject constructor(
    application: Application,
    private val getSettingsUseCase: GetSettingsUseCase
) : BaseViewModel(application) {

    private val uiState = MutableLiveData<SettingsState>()

    fun getUiState(): LiveData<SettingsState> = uiState

    fun loadContent() {
        // LoadingState is posted on subscribe, so it reaches observers asynchronously. Each
        // Settings emission then sets LoadPageState, replacing the previous one. A failure logs
        // the throwable and sets ErrorState.
        getSettingsUseCase.execute()
            .map { SettingsUiModel(it.displayWishlist, it.displayProfile) }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { uiState.postValue(SettingsState.LoadingState) }
            .subscribe(
                { uiState.value = SettingsState.LoadPageState(it) },
                {
                    Timber.e(it, "Settings can't be loaded")
                    uiState.value = SettingsState.ErrorState
                }
            ).also { addSubscription(it) }
    }
}
