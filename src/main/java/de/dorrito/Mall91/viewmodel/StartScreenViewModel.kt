package de.dorrito.Mall91.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.dorrito.blogs.GetBlogsUseCase
import com.dorrito.consent.LoadConsentUseCase
import com.dorrito.core.error.ErrorMapper
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.model.EventNotificationData
import com.dorrito.core.model.LogoutCallback
import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.SettingsUtil
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.headerfooter.GetHeaderFooterUseCase
import com.dorrito.headerfooter.HeaderFooterMapper
import com.dorrito.headerfooter.model.DarkSiteInfoUiModel
import com.dorrito.headerfooter.model.HeaderFooter
import com.dorrito.headerfooter.model.HeaderFooterUiModel
import com.dorrito.navigation.GetBottomNavUseCase
import com.dorrito.navigation.NavigationMapper
import com.dorrito.navigation.model.AppBarUiModel
import com.dorrito.pagecontents.GetContentPagesUseCase
import com.dorrito.tiles.GetTileByIdAndTypeUseCase
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileUiModel
import com.dorrito.user.model.User
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.veldazo.rx.FutureStateRxBus
import com.veldazo.rx.RxUtils

import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.MainEvent
import de.dorrito.Mall91.mappers.BlogsMapper
import de.dorrito.Mall91.model.BlogUiModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class StartScreenViewModel @Inject constructor(
    application: Application,
    private val settingsUtil: SettingsUtil,
    private val appTheme: AppTheme,

    private val getHeaderFooterUseCase: GetHeaderFooterUseCase,
    private val headerFooterMapper: HeaderFooterMapper,

    private val getContentPagesUseCase: GetContentPagesUseCase,

    private val getBlogsUseCase: GetBlogsUseCase,
    private val blogsMapper: BlogsMapper,

    private val getBottomNavUseCase: GetBottomNavUseCase,
    private val navigationMapper: NavigationMapper,

    private val getTileByIdAndTypeUseCase: GetTileByIdAndTypeUseCase,
    private val tileMapper: TileMapper,

    private val futureStateRxBus: FutureStateRxBus,
    private val getWishlistUseCase: GetWishlistUseCase,
    startScreenErrorMapper: StartScreenErrorMapper,
    private val loadConsentUseCase: LoadConsentUseCase
) : BaseViewModel(application) {

    var isDarksiteShown: Boolean = false

    /**
     * The injected StartScreenErrorMapper is used only through the ErrorMapper type.
     */
    private val errorMapper: ErrorMapper = startScreenErrorMapper

    // Used for blogs list refresh layout
    var isBlogsListLoading: MutableLiveData<Boolean> = MutableLiveData()

    // Field is used to check if data was downloaded and local variables are updated
    var isSplashLoaded: MutableLiveData<Boolean> = MutableLiveData()

    // Field that checks if the Header Footer and Content Pages api call are completed.
    var isAllImportantApiLoaded = MediatorLiveData<Boolean>()

    // Used for main failure error
    val apiRequestFailure = MediatorLiveData<ViewModelError>()

    // Used to get the data from header footer api.
    var headerFooterInfoLiveData: MutableLiveData<HeaderFooterUiModel> = MutableLiveData()

    // Used for darksite data from api.
    var darkSiteInfoLiveData: MutableLiveData<DarkSiteInfoUiModel> = MutableLiveData()

    // Variable indicating the header footer api call is complete or not
    var isHeaderFooterApiLoaded: MutableLiveData<Boolean> = MutableLiveData()

    // Variable indicating the content pages api call is complete or not
    private val isContentPagesApiLoaded: MutableLiveData<Boolean> = MutableLiveData()

    // List for checking the api call is completed or not
    private val variablesToCheckForSplashScreen = ArrayList<MutableLiveData<Boolean>>()

    // Used to get the data from blog api to show in blogs screen.
    private val blogsList = MutableLiveData<ArrayList<BlogUiModel>>()

    val navigationUi = MutableLiveData<AppBarUiModel>()

    val wishlistBadge = MutableLiveData<BadgeUiModel>()

    var permissionsChanged: MutableLiveData<Array<String>> = MediatorLiveData()

    val events = MutableLiveData<Event<MainEvent>>()

    init {
        isBlogsListLoading.value = false
        isHeaderFooterApiLoaded.value = false
        // This must be false rather than null before the sources are attached, because
        // updateAllImportantApiDataDownloaded only evaluates when the value equals false. A null
        // start would never flip to true.
        isAllImportantApiLoaded.value = false

        // Add all variables which informing about
        // downloading the data is finished to the list
        // Header footer data and content pages api calls.
        variablesToCheckForSplashScreen.apply {
            add(isHeaderFooterApiLoaded)
            add(isContentPagesApiLoaded)
        }
        // Used to check if every variable in list is true
        variablesToCheckForSplashScreen.forEach { data ->
            isAllImportantApiLoaded.addSource(data) {
                // Each change of either tracked flag re-checks the whole list, not only the source
                // that changed.
                updateAllImportantApiDataDownloaded()
            }
        }

        // Header footer and content pages are the two calls tracked for the splash state. Bottom
        // tab and the bus observers run independently of it.
        loadHeaderFooterAndTheme()

        loadContentPagesFromService()

        loadBottomTab()

        observeWishlistCounter()

        observeUser()

        observeLogout()
    }

    private fun observeWishlistCounter() {
        Timber.d("StartScreenViewModel: observeWishlistCounter")
        addSubscription(
            futureStateRxBus.register(WishlistCounterCallback::class.java)
                .subscribe({
                    // The badge carries the current navigation model. If the bottom navigation has
                    // not loaded yet, a default AppBarUiModel is used.
                    wishlistBadge.postValue(
                        BadgeUiModel(
                            it.badgeNumber,
                            navigationUi.value ?: AppBarUiModel()
                        )
                    )
                }, {
                    Timber.e(it, "Failed to receive wishlist counter")
                })
        )
    }

    private fun observeUser() {
        Timber.d("StartScreenViewModel: observeUser")
        addSubscription(
            futureStateRxBus.register(User::class.java)
                .flatMap {
                    // Every user emission triggers a new wishlist fetch. Any result is ignored
                    // here.
                    getWishlistUseCase.execute()
                }
                .subscribe({

                }, {
                    Timber.e(it, "Failed to receive wishlist")
                })
        )
    }

    private fun observeLogout() {
        Timber.d("StartScreenViewModel: observeLogout")
        addSubscription(
            futureStateRxBus.register(LogoutCallback::class.java)
                .subscribe({
                    logoutSuccess()
                }, {
                    Timber.e(it, "Failed to receive logout callback")
                })
        )
    }

    private fun logoutSuccess() {
        // Logout resets the badge count to 0 while keeping the current navigation model.
        wishlistBadge.postValue(
            BadgeUiModel(
                0,
                navigationUi.value ?: AppBarUiModel()
            )
        )
    }

    private fun loadBottomTab() {
        addSubscription(
            getBottomNavUseCase.execute()
                .map {
                    navigationMapper.buildAppBarUiModel(it)
                }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe({
                    navigationUi.postValue(it)
                }, {
                    handleBottomNavigationError(it)
                })
        )
    }

    private fun handleBottomNavigationError(throwable: Throwable) {
        Timber.e(throwable, "Failed to load bottom navigation")
        // Bottom navigation failures share apiRequestFailure with the header footer, content pages
        // and notification failures, so one observer handles all of them.
        apiRequestFailure.postValue(errorMapper.map(throwable))
    }

    // Loads the blogs on first access
    fun getBlogsList(): MutableLiveData<ArrayList<BlogUiModel>> {
        // The fetch runs only while no list is stored. A failure stores an empty list, so later
        // calls return it without retrying.
        if (blogsList.value == null) {
            getBlogsListFromService()
        }
        return blogsList
    }

    // Update which api is completed
    private fun updateAllImportantApiDataDownloaded() {
        // observe it only once
        if (isAllImportantApiLoaded.value == false) {
            // Check if all apis are downloaded the data
            val allDataLoaded = checkIfAllMainScreenDataIsLoaded()
            // The guard above only re-evaluates while the flag is still false, so once it becomes
            // true it stays true even if a source later changes. It also means contentLoaded is
            // set at most once per view model.
            isAllImportantApiLoaded.value = allDataLoaded

            if (allDataLoaded)
                settingsUtil.isContentLoaded = true
        }
    }

    // Used to check if the apis called previously have completed their calls.
    private fun checkIfAllMainScreenDataIsLoaded(): Boolean {
        for (data in variablesToCheckForSplashScreen) {
            // A source that never received a value is null and counts as not loaded. For example,
            // content pages posted true but header footer still false gives false.
            if (data.value == null || data.value == false) {
                return false
            }
        }
        return true
    }

    // Blogs api call
    private fun getBlogsListFromService() {
        // Update ui for swipe refresh
        isBlogsListLoading.value = true

        // Create main observable
        val observable = getBlogsUseCase.execute()
            .map {
                blogsMapper.buildBlogsUi(it)
            }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doAfterTerminate {
                // Finish refreshing layout in order to have
                // the correct blogs list state
                // after we get the data and save it.
                isBlogsListLoading.value = false
            }

        // Launch observable
        addSubscription(observable.subscribe({
            // On success
            blogsList.value = it
        }, {
            failToReceivedBlogs(it)
        }))
    }

    private fun failToReceivedBlogs(error: Throwable) {
        Timber.e(error, "Error retrieving blogs")
        // postValue is used so the empty list can be stored from any thread.
        blogsList.postValue(arrayListOf())
    }

    // Function that run the content pages api call
    private fun loadContentPagesFromService() {
        addSubscription(getContentPagesUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe({
                // Only success marks content pages as loaded. On failure the flag stays unset, so
                // isAllImportantApiLoaded never becomes true and the error goes to
                // apiRequestFailure instead.
                isContentPagesApiLoaded.postValue(true)
            }, {
                mapAndPostApiRequestFailure(it)
            }))
    }

    // Header Footer api call
    private fun loadHeaderFooterAndTheme() {
        addSubscription(getHeaderFooterUseCase
            .execute()
            .map {
                // Consent loading starts inside the mapping step, before the UI model is built. It
                // is skipped when the response carries no cmpIdApp.
                activateConsent(it)
                headerFooterMapper.buildHeaderFooterUi(it)
            }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe({
                loadHeaderFooterFinish(it)
            }, {
                mapAndPostApiRequestFailure(it)
            })
        )
    }

    private fun activateConsent(headerFooter: HeaderFooter) {
        headerFooter.centerData?.cmpIdApp?.let { loadConsentUseCase.execute(it) }
    }

    private fun mapAndPostApiRequestFailure(error: Throwable) {
        apiRequestFailure.postValue(errorMapper.map(error))
    }

    // Function that is executed when the header footer api call is completed.
    private fun loadHeaderFooterFinish(uiModel: HeaderFooterUiModel) {
        appTheme.update(uiModel.theme)
        if (uiModel.darkSiteInfoUiModel.isActive) {
            darkSiteInfoLiveData.postValue(uiModel.darkSiteInfoUiModel)
        } else {
            // Posting null clears any dark site info shown before, so observers can treat null as
            // no active dark site.
            darkSiteInfoLiveData.postValue(null)
        }
        isHeaderFooterApiLoaded.postValue(true)
        // isHeaderFooterApiLoaded is posted, so it is delivered on a later main loop pass. This
        // direct set therefore lands first, and observers of the loaded flag already find the
        // header footer model in place.
        headerFooterInfoLiveData.value = uiModel
    }

    fun loadNotification(eventNotificationData: EventNotificationData) {
        // Missing uid or type throws straight to the caller, before any request is started or
        // subscription added.
        val uid = eventNotificationData.uid ?: throw IllegalStateException("Null event Uid")
        val eventType =
            eventNotificationData.type ?: throw IllegalStateException("Null event type")

        addSubscription(
            getTileByIdAndTypeUseCase.execute(uid, eventType)
                .map { (tiles, event, additionalData) ->
                    tileMapper.buildUiModelWithWish(
                        item = tiles,
                        type = eventType,
                        wish = event,
                        showWish = additionalData.displayWishlist
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe({
                    goToDetails(it)
                }, {
                    mapAndPostApiRequestFailure(it)
                })
        )
    }

    private fun goToDetails(tileUiModel: TileUiModel) {
        when {
            // Coupons and teasers open their detail screens only with a non-empty link. Without
            // one they fall through to the news/events check and otherwise to offer details.
            tileUiModel.isCoupons && !tileUiModel.link.isNullOrEmpty() -> events.value = Event(
                MainEvent.OpenCouponDetailsFragment(tileUiModel)
            )
            tileUiModel.isTeasers && !tileUiModel.link.isNullOrEmpty() -> events.value = Event(
                MainEvent.OpenTeaserDetailsFragment(tileUiModel)
            )
            tileUiModel.isNews || tileUiModel.isEvents -> events.value = Event(
                MainEvent.OpenNewsDetailsFragment(tileUiModel)
            )
            else -> events.value = Event(
                MainEvent.OpenOfferDetailsFragment(
                    tileUiModel
                )
            )
        }
    }

    fun navigate(tabBar: AppBarUiModel.TabBarUi) {
        val action = tabBar.action
        if (action == null) {
            Timber.e("Missing action field on AppBarUiModel.TabBarUi")
            return
        }

        val navigationId = mapToNavId(action)

        // URL_DESTINATION means the action has no in-app destination
        if (navigationId == MainActivity.URL_DESTINATION) {
            events.value = Event(MainEvent.NavigateUrl(tabBar))
            return
        }

        events.value = Event(MainEvent.Navigate(navigationId))
    }

    private fun mapToNavId(action: String) = when (action) {
        MainActivity.BOTTOM_TAB_WISHLIST_SCREEN -> com.dorrito.wishlist.R.id.wishlist_navigation
        MainActivity.BOTTOM_TAB_START_SCREEN -> com.dorrito.home.R.id.home_navigation
        MainActivity.BOTTOM_TAB_ACCOUNT_SCREEN -> com.dorrito.profile.R.id.profile_navigation
        MainActivity.BOTTOM_TAB_MENU_SCREEN -> com.dorrito.navigation.R.id.menu_navigation
        else -> MainActivity.URL_DESTINATION
    }
}
