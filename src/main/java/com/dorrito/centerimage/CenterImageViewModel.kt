/*
 * Loads app content, maps it to a CenterImageUiModel and publishes loading, loaded or error states
 * through uiState for the fragment to observe.
 */
package com.dorrito.centerimage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.content.GetAppContentUseCase
import com.dorrito.core.viewmodel.BaseViewModel
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class CenterImageViewModel @Inject constructor(
        application: Application,
        private val getAppContentUseCase: GetAppContentUseCase,
        private val mapper: CenterImageMapper
) : BaseViewModel(application) {

    val uiState = MutableLiveData<CenterImageState>()

    fun loadContent() {
        // Each call starts a new subscription. LoadingState uses postValue, which is allowed from
        // any thread. The success and failure handlers call setValue, which LiveData allows only
        // on the main thread.
        val disposable = getAppContentUseCase.execute()
                .map { mapper.buildUiModel(it) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { uiState.postValue(CenterImageState.LoadingState) }
                .subscribe(
                        { handleGetContentSuccess(it) },
                        { handleGetAppContentFailure(it) }
                )
        addSubscription(disposable)
    }

    private fun handleGetContentSuccess(uiModel: CenterImageUiModel) {
        uiState.value = CenterImageState.LoadDataState(uiModel)
    }

    private fun handleGetAppContentFailure(throwable: Throwable){
        Timber.e(throwable, "Center image cant be retrieved")
        uiState.value = CenterImageState.ErrorState
    }
}
