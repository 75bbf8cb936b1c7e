/*
 * Drives a content screen: onScreenLoad takes the selected page tab, records an analytics event
 * and starts loading, and results reach the view only through the uiState and event LiveData
 * fields. loadContent fetches app content through the use case and lets the mapper build a
 * ContentUiModel for the tab's URL and opening-hours flag. uiState then moves through LoadingState
 * to either LoadContentState or ErrorState, and both a missing tab and a failed load also emit the
 * shared LOAD_FAILED event.
 */
package com.dorrito.content

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.R
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.model.PageTab
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class ContentViewModel @Inject constructor(
    application: Application,
    private val getAppContentUseCase: GetAppContentUseCase,
    private val mapper: ContentMapper,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(application) {

    companion object {
        private val LOAD_FAILED = ContentEvent.Error(
            viewModelError = R.string.fail_to_load_content.toToastErrorModel()
        )
    }

    val uiState = MutableLiveData<ContentState>()
    val event = MutableLiveData<Event<ContentEvent>>()

    fun onScreenLoad(contentTab: PageTab?, openingHours: Boolean) {
        if (contentTab == null) {
            uiState.value = ContentState.ErrorState
            event.value = Event(LOAD_FAILED)
            return
        }
        // A tab without a title is logged under an empty event name, with no parameters.
        firebaseAnalytics.logEvent(contentTab.title ?: "", null)
        loadContent(contentTab, openingHours)
    }

    private fun loadContent(contentTab: PageTab, isOpeningHours: Boolean) {
        // LoadingState is set with postValue inside doOnSubscribe, while the result handlers use
        // setValue, which LiveData allows only on the main thread; the subscription is handed to
        // addSubscription.
        getAppContentUseCase.execute()
                .map { mapper.buildUiModel(it, contentTab.url, isOpeningHours) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { uiState.postValue(ContentState.LoadingState) }
                .subscribe(
                        { handleGetContentSuccess(it, contentTab.title ?: "") },
                        { handleGetAppContentFailure(it) }
                ).also { addSubscription(it) }
    }

    private fun handleGetContentSuccess(uiModel: ContentUiModel, title: String) {
        uiState.value = ContentState.LoadContentState(uiModel, title)
    }

    private fun handleGetAppContentFailure(throwable: Throwable) {
        Timber.e(throwable, "Content cant be retrieved")
        uiState.value = ContentState.ErrorState
        event.value = Event(LOAD_FAILED)
    }

    fun onBackClick() {
        event.value = Event(ContentEvent.GoBackEvent)
    }
}
