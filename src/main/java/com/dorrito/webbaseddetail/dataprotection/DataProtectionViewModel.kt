/*
 * Loads a data-protection page and reports results through uiState and event. onScreenLoad fetches
 * the page via the navigation use case on default schedulers. On success it logs an analytics
 * event and publishes the mapped UI model. A null key or a failed fetch publishes ErrorState plus
 * an error event.
 */
package com.dorrito.webbaseddetail.dataprotection

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.consent.OpenConsentUseCase
import com.dorrito.core.R
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.navigation.DataPage
import com.dorrito.navigation.DataPageKey
import com.dorrito.navigation.GetNavigationItemUseCase
import com.dorrito.webbaseddetail.DetailMapper
import com.dorrito.webbaseddetail.dataprotection.DataProtectionEvent.GoBack
import com.dorrito.webbaseddetail.dataprotection.DataProtectionState.ErrorState
import com.dorrito.webbaseddetail.dataprotection.DataProtectionState.LoadDataProtectionState
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.rx.RxUtils
import timber.log.Timber
import javax.inject.Inject

class DataProtectionViewModel @Inject constructor(
    application: Application,
    private val mapper: DetailMapper,
    private val analytics: FirebaseAnalytics,
    private val getNavigationItemUseCase: GetNavigationItemUseCase,
    private val openConsentUseCase: OpenConsentUseCase
) : BaseViewModel(application) {
    /**
     * Stays unset until the first load finishes or fails.
     */
    val uiState = MutableLiveData<DataProtectionState>()
    val event = MutableLiveData<Event<DataProtectionEvent>>()

    fun onScreenLoad(dataPageKey: DataPageKey?) {
        if (dataPageKey == null) handleLoadError()
        else {
            // Each call starts a new fetch, registered through addSubscription.
            addSubscription(
                getNavigationItemUseCase
                    .execute(dataPageKey)
                    .compose(RxUtils.applyDefaultSchedulers())
                    .subscribe(
                        ::onBodyLoaded,
                        ::onErrorLoadingBody
                    )
            )
        }
    }

    private fun onBodyLoaded(dataPage: DataPage) {
        // The page title is used as the analytics event name, with no parameters.
        analytics.logEvent(dataPage.title, null)
        uiState.value = LoadDataProtectionState(mapper.buildUiModel(dataPage))
    }

    private fun onErrorLoadingBody(throwable: Throwable) {
        Timber.e(throwable, "Could not find navigation item in repository")
        handleLoadError()
    }

    private fun handleLoadError() {
        // The state is set before the event, so the progress indicator is already hidden when the
        // error toast appears.
        uiState.value = ErrorState
        event.value = Event(DataProtectionEvent.Error(
            toToastErrorModel(R.string.fail_to_load_content)
        ))
    }

    fun onBackClick() {
        event.value = Event(GoBack)
    }

    fun onConsentClicked() {
        openConsentUseCase.execute()
    }
}
