/*
 * Fetches header and footer data through a use case and maps it into a HeaderFooterUiModel. It
 * publishes Loading, then LoadData or Error, through uiState. A click on the details link
 * publishes an OpenDetails event through event instead.
 */
package com.dorrito.openinghours

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.headerfooter.GetHeaderFooterUseCase
import com.dorrito.headerfooter.HeaderFooterMapper
import com.dorrito.headerfooter.model.HeaderFooterUiModel
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class OpeningHoursViewModel @Inject constructor(
        application: Application,
        private val getHeaderFooterUseCase: GetHeaderFooterUseCase,
        private val headerFooterMapper: HeaderFooterMapper
) : BaseViewModel(application) {

    val uiState: MutableLiveData<OpeningHoursState> = MutableLiveData<OpeningHoursState>()
    val event: MutableLiveData<Event<OpeningHoursEvents>> = MutableLiveData()

    fun loadContent() {
        val observable = getHeaderFooterUseCase.execute()
                .map { headerFooterMapper.buildHeaderFooterUi(it) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { uiState.postValue(OpeningHoursState.LoadingState) }

        val disposable = observable.subscribe(
                { this.handleGetHeaderFooterSuccess(it) }
        ) { this.handleGetHeaderFooterFailure(it) }

        // The disposable is handed to the base class rather than kept in this class.
        addSubscription(disposable)
    }

    private fun handleGetHeaderFooterSuccess(uiModel: HeaderFooterUiModel) {
        uiState.value = OpeningHoursState.LoadDataState(uiModel)
    }

    private fun handleGetHeaderFooterFailure(throwable: Throwable) {
        // A failure is logged and only switches the state to ErrorState; no retry is started here.
        Timber.e(throwable, "Opening hours cant be retrieved")
        uiState.value = OpeningHoursState.ErrorState
    }

    fun onLoadDetailsClick() {
        // Each click wraps a new Event, so repeated clicks each produce their own event.
        event.value = Event(OpeningHoursEvents.OpenDetails)
    }
}
