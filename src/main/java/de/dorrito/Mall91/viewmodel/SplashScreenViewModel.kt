/*
 * Runs the splash screen's one-time preload of four kinds of data: header and footer with the
 * theme, content pages, app content and navigation items. On construction it publishes a
 * PreLoadState and, only when settingsUtil reports the content as not yet loaded, starts the four
 * Rx loads, each handed to addSubscription. Each success handler sets its own flag in the shared
 * state through update and then checks isComplete, so the loads may finish in any order. Once the
 * state is complete, settingsUtil.isContentLoaded is set, so a later construction starts with
 * every flag true and makes no requests.
 */
package de.dorrito.Mall91.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.content.GetAppContentUseCase
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.SettingsUtil
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.headerfooter.GetHeaderFooterUseCase
import com.dorrito.headerfooter.HeaderFooterMapper
import com.dorrito.headerfooter.model.HeaderFooterUiModel
import com.dorrito.navigation.GetNavigationItemsUseCase
import com.dorrito.pagecontents.GetContentPagesUseCase
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

class SplashScreenViewModel @Inject constructor(
    application: Application,
    private val settingsUtil: SettingsUtil,
    private val appTheme: AppTheme,
    private val getHeaderFooterUseCase: GetHeaderFooterUseCase,
    private val headerFooterMapper: HeaderFooterMapper,
    private val getContentPagesUseCase: GetContentPagesUseCase,
    private val getAppContentUseCase: GetAppContentUseCase,
    private val getNavigationItemsUseCase: GetNavigationItemsUseCase,
) : BaseViewModel(application) {

    /**
     * Observed by the splash screen. It holds one flag per preload step and is replaced by copies,
     * never mutated in place.
     */
    var isAppContentPreLoaded = MutableLiveData<PreLoadState>()

    init {
        // Make sure that all necessary data is loaded, only the first time of launching the app
        isAppContentPreLoaded.postValue(init(PreLoadState(), settingsUtil.isContentLoaded))

        // The four loads are independent and started back to back. None waits for another, and
        // their completion order is not fixed.
        if (!settingsUtil.isContentLoaded) {
            loadHeaderFooterAndTheme()
            loadContentPagesFromService()
            preLoadAppContent()
            loadBottomTab()
        }
    }

    /**
     * When the content was loaded on an earlier launch, every step counts as done.
     */
    private fun init(state: PreLoadState, contentLoaded: Boolean): PreLoadState {
        // For example, contentLoaded true yields a state with all four flags true, while false
        // returns the passed state unchanged.
        return if (contentLoaded) {
            state.copy(
                isHeaderFooterLoaded = true,
                isContentPagesLoaded = true,
                isContentPreLoaded = true,
                isBottomTabLoaded = true
            )
        } else state
    }

    /**
     * Falls back to a fresh PreLoadState when no value is set yet. Sets the value at once (the
     * success handlers run on the main thread), so the next update and the completeness check
     * see it.
     */
    private fun update(liveData: MutableLiveData<PreLoadState>, block: PreLoadState.() -> PreLoadState) {
        // block copies the current state, or a fresh one, and the result replaces it. Each handler
        // therefore changes only its own flag and keeps the flags set by earlier handlers.
        liveData.value = (liveData.value ?: PreLoadState()).block()
    }

    private fun updateAllImportantApiDataDownloaded() {
        // If no value is set yet, the check does nothing.
        isAppContentPreLoaded.value?.let {
            if (it.isComplete) {
                Timber.d("splash complete")
                // This is the only place the flag is set, and only after all steps report done.
                settingsUtil.isContentLoaded = true
            } else {
                Timber.d("splash not complete")
            }
        }
    }

    private fun loadContentPagesFromService() {
        getContentPagesUseCase
            .execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe(
                { onLoadContentPagesSuccess() },
                { onLoadContentPagesError(it) }
            ).run(::addSubscription)
    }

    private fun onLoadContentPagesSuccess() {
        Timber.d("splash setContentPagesApiLoaded")
        update(isAppContentPreLoaded){
            copy(isContentPagesLoaded = true)
        }
        updateAllImportantApiDataDownloaded()
    }

    /**
     * Errors are only logged. The step's flag stays false, isComplete is never reached, so
     * isContentLoaded stays false and the next construction repeats every load, including those
     * that succeeded.
     */
    private fun onLoadContentPagesError(throwable: Throwable) {
        Timber.e(throwable, "Filed to pre-load content pages during splash screen")
    }

    private fun loadHeaderFooterAndTheme() {
        getHeaderFooterUseCase
            .execute()
            .map(headerFooterMapper::buildHeaderFooterUi)
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe(
                { loadHeaderFooterSuccess(it) },
                { onLoadHeaderFooterError(it) }
            ).run(::addSubscription)
    }

    private fun loadHeaderFooterSuccess(uiModel: HeaderFooterUiModel) {
        // The theme is applied before the flag is set, so it is already updated by the time the
        // state can turn complete.
        appTheme.update(uiModel.theme)
        Timber.d("splash setHeaderFooterApiLoaded")
        update(isAppContentPreLoaded) {
            copy(isHeaderFooterLoaded = true)
        }
        updateAllImportantApiDataDownloaded()
    }

    private fun onLoadHeaderFooterError(throwable: Throwable) {
        Timber.e(throwable, "Filed to pre-load header and footer during splash screen")
    }

    private fun preLoadAppContent() {
        getAppContentUseCase
            .execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe(
                { appContentRetrieveSuccess() },
                { appContentRetrieveError(it) }
            ).run(::addSubscription)
    }

    private fun appContentRetrieveSuccess() {
        Timber.d("splash setContentPreLoaded")
        update(isAppContentPreLoaded) {
            copy(isContentPreLoaded = true)
        }
        updateAllImportantApiDataDownloaded()
    }

    /**
     * As with the other loads, a failure leaves isContentPreLoaded false and the preload
     * incomplete.
     */
    private fun appContentRetrieveError(throwable: Throwable) {
        Timber.e(throwable, "Failed to retrieve app content")
    }

    private fun loadBottomTab() {
        getNavigationItemsUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe(
                { navigationRetrieveSuccess() },
                { navigationRetrieveError(it) }
            ).run(::addSubscription)
    }

    private fun navigationRetrieveSuccess() {
        Timber.d("splash bottomBarLoaded")
        update(isAppContentPreLoaded) {
            copy(isBottomTabLoaded = true)
        }
        updateAllImportantApiDataDownloaded()
    }

    /**
     * A failure here leaves isBottomTabLoaded false, so the preload stays incomplete.
     */
    private fun navigationRetrieveError(throwable: Throwable) {
        Timber.e(throwable, "Failed to retrieve navigation")
    }
}
