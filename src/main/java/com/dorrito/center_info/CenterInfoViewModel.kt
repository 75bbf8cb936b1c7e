/*
 * Builds the centre info screen state. load() takes header and footer data, extracts the
 * centre-info part, maps it to a CenterInfoUiModel and posts Loading, then either Content or
 * Error, to uiState.
 */
package com.dorrito.center_info

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.headerfooter.GetHeaderFooterUseCase
import com.dorrito.headerfooter.HeaderFooterMapper
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class CenterInfoViewModel @Inject constructor(
    application: Application,
    private val mapper: CenterInfoMapper,
    private val getHeaderFooterUseCase: GetHeaderFooterUseCase,
    private val headerFooterMapper: HeaderFooterMapper
) : BaseViewModel(application) {

    /**
     * Every update uses postValue, which delivers on the main thread from any thread. Several
     * quick posts may merge into the last one.
     */
    val uiState = MutableLiveData<CenterInfoState>()

    fun load(){
        // Each call opens a new subscription and does not cancel earlier ones, so repeated calls
        // can post results more than once.
        getHeaderFooterUseCase.execute()
            .map { headerFooterMapper.buildHeaderFooterUi(it).getCentreInfoModel() }
            .map { mapper.buildUiModel(it) }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { uiState.postValue(CenterInfoState.LoadingState) }
            .subscribe({ handleSuccess(it) }, { handleFailure(it) })
            .also { addSubscription(it) }
    }

    private fun handleSuccess(uiModel: CenterInfoUiModel){
        uiState.postValue(CenterInfoState.LoadContentState(uiModel))
    }

    private fun handleFailure(e: Throwable) {
        // A failure in any step, whether fetching or mapping, ends up here and becomes ErrorState.
        Timber.e(e, "Center Info can't be load")
        uiState.postValue(CenterInfoState.ErrorState)
    }
}
