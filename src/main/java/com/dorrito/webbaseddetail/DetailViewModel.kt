/*
 * Loads a navigation DataPage for a DataPageKey and publishes the outcome through uiState. Success
 * gives a mapped DetailUiModel, and a null key or a failed load gives ErrorState. Back presses
 * become GoBack events in event, which the fragment observes.
 */
package com.dorrito.webbaseddetail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.navigation.DataPageKey
import com.dorrito.navigation.GetNavigationItemUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber
import com.dorrito.navigation.DataPage

open class DetailViewModel @Inject constructor(
    application: Application,
    private val mapper: DetailMapper,
    private val analytics: FirebaseAnalytics,
    private val getNavigationItemUseCase: GetNavigationItemUseCase
) : BaseViewModel(application) {

    val uiState = MutableLiveData<DetailState>()
    val event = MutableLiveData<Event<DetailEvent>>()

    fun loadContent(dataPageKey: DataPageKey?) {
        if (dataPageKey == null) {
            uiState.value = DetailState.ErrorState
        } else {
            // Each call adds a new subscription through addSubscription, and since onResume calls
            // this, repeated resumes start repeated loads.
            addSubscription(
                getNavigationItemUseCase.execute(dataPageKey)
                    .compose(RxUtils.applyDefaultSchedulers())
                    .subscribe(
                        { onBodyLoaded(it) },
                        { onErrorLoadingBody(it) })
            )
        }
    }

    private fun onBodyLoaded(dataPage: DataPage) {
        // The page title is logged as the analytics event name, with no parameters.
        analytics.logEvent(dataPage.title, null)
        uiState.value = DetailState.LoadDetailState(mapper.buildUiModel(dataPage))
    }

    private fun onErrorLoadingBody(throwable: Throwable) {
        Timber.e(throwable, "Could not find navigation item in repository")
        uiState.value = DetailState.ErrorState
    }

    fun onBackClick() {
        // Wrapping GoBack in Event lets the observer take it through getContentIfNotHandled.
        event.value = Event(DetailEvent.GoBack)
    }

}
