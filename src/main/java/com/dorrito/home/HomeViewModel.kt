/*
 * Drives the home screen: it loads the home model, maps it to tile UI models and publishes
 * Loading, LoadData or Error through state, while navigation and toasts go out once each through
 * event wrapped in Event. Wish toggles, card-view page lookups and sign-in each build an Rx chain
 * whose subscription is passed to addSubscription from BaseViewModel. A local copy of the loaded
 * tiles lets a wish result replace one tile in place and republish the whole list. A successful
 * sign-in reloads the list.
 */
package com.dorrito.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.contentpage.ContentPagesMapper
import com.dorrito.core.R
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.model.PageTab
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.home.HomeScreenIntent.OnSignInClicked
import com.dorrito.homedata.GetCardViewUseCase
import com.dorrito.homedata.GetHomeModelUseCase
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileUiModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils.applyDefaultSchedulersDelayError
import javax.inject.Inject
import timber.log.Timber

class HomeViewModel @Inject constructor(
    application: Application,
    private val mapper: HomeMapper,
    private val tileMapper: TileMapper,
    private val getHomeModelUseCase: GetHomeModelUseCase,
    private val contentPagesMapper: ContentPagesMapper,
    private val getCardViewUseCase: GetCardViewUseCase,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,
    private val analytics: FirebaseAnalytics,
    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : BaseViewModel(application) {

    /**
     * Copy of the last loaded list: a successful load replaces it wholesale, and handleDataUpdated
     * edits single entries afterwards.
     */
    private val tiles: MutableList<TileUiModel> = mutableListOf()

    val state = MutableLiveData<HomeState>()
    val event = MutableLiveData<Event<HomeEvent>>()

    /**
     * Built on the first wish failure, with OnSignInClicked passed to the provider.
     */
    private val wishlistErrorMapper by lazy { wishlistErrorMapperProvider.getErrorMapper(OnSignInClicked) }

    fun onScreenLoad(title: String?) {
        title?.let {
            // The title itself is the analytics event name, logged without parameters. A null
            // title skips logging but the list still loads.
            analytics.logEvent(it, null)
        }
        retrieveData()
    }

    private fun retrieveData() {
        // Loading is set with postValue, which LiveData accepts from any thread. The result
        // handlers assign state.value directly, which LiveData only accepts on the main thread.
        val subscription = getHomeModelUseCase.execute()
                                    .map { mapper.buildUiModelList(it) }
                                    .compose(applyDefaultSchedulersDelayError())
                                    .doOnSubscribe { state.postValue(HomeState.Loading) }
                                    .subscribe({ handleSuccess(it) }, { handleFailure(it) })
        addSubscription(subscription)
    }

    private fun handleSuccess(uiList: ArrayList<TileUiModel>) {
        // Clearing first keeps tiles equal to the newest load rather than appending to an older
        // one.
        tiles.clear()
        tiles.addAll(uiList)
        state.value = HomeState.LoadData(uiList)
    }

    private fun handleFailure(throwable: Throwable) {
        Timber.e(throwable, "List cant be retrieved")
        state.value = HomeState.Error
    }

    fun onItemClicked(tile: TileUiModel) {
        if (tile.isCoupons) {
            event.value = Event(HomeEvent.OpenCouponDetails(tile))
        } else {
            openNewsOffer(tile)
        }
    }

    private fun openNewsOffer(tile: TileUiModel) {
        // The checks run in order, so a tile flagged both isNews and isOffers gets the
        // news-and-events title. A tile with none of the three flags passes a null title.
        val pageTitle = when {
            tile.isNews || tile.isEvents -> R.string.news_and_events_s
            tile.isOffers -> R.string.offers
            else -> null
        }
        event.value = Event(HomeEvent.OpenNewsOfferDetails(pageTitle, tile))
    }

    fun refreshAllLists() {
        retrieveData()
    }

    private fun retrieveCardViewData(title: String) {
        val subscription = getCardViewUseCase.execute()
                // One page per tap: the header/footer stream also delivers its refreshed copy.
                .take(1)
                .map { contentPagesMapper.getPageTab(it, title)!! }
                .compose(applyDefaultSchedulersDelayError())
                .doOnSubscribe { state.postValue(HomeState.Loading) }
                .subscribe({ handleSuccessBuildTab(it) }, { handleFailureBuildTab(it, title) })
        addSubscription(subscription)
    }

    private fun handleSuccessBuildTab(cardViewTab: PageTab?) {
        cardViewTab?.let { tab -> event.value = Event(HomeEvent.LoadContentPage(tab)) }
    }

    private fun handleFailureBuildTab(throwable: Throwable, title: String) {
        Timber.e(throwable, "Card view cant be retrieved")
        // Ends the Loading state the lookup started.
        state.value = HomeState.DataUpdateFailed
        // Only the exact title "CENTERPLAN" gets the center-plan message. Every other title,
        // "SERVICES" included, gets the services message.
        if (title == "CENTERPLAN") {
            event.value = Event(HomeEvent.Error(toToastErrorModel(R.string.fail_to_open_center_plan)))
        } else {
            event.value = Event(HomeEvent.Error(toToastErrorModel(R.string.fail_to_open_services)))
        }
    }

    fun onCenterPlanClick() {
        retrieveCardViewData("CENTERPLAN")
    }

    fun onServicesClick() {
        retrieveCardViewData("SERVICES")
    }

    fun onOffersCardViewClick() {
        event.value = Event(HomeEvent.OpenOffers)
    }

    fun onShopsCardViewClick() {
        event.value = Event(HomeEvent.OpenShops)
    }

    fun onNewsAndEventsCardViewClick() {
        event.value = Event(HomeEvent.OpenNewsAndEvents)
    }

    fun onWishClick(currentUiModel: TileUiModel) {
        // Loading is posted before either branch runs. When addWish finds a null uid, nothing is
        // requested and DataUpdateFailed ends the Loading state.
        state.value = HomeState.Loading
        // A tile with a wishId is already wished, so the click removes it; without one, the click
        // adds it.
        val wishId = currentUiModel.wishId
        if (wishId != null) {
            deleteWish(wishId, currentUiModel)
        } else {
            addWish(currentUiModel)
        }
    }

    private fun addWish(currentUiModel: TileUiModel) {
        val uid = currentUiModel.uid
        if (uid != null) {
            val sub = addWishUseCase.execute(uid, currentUiModel.status)
                    .map { tileMapper.applyWishToTile(currentUiModel, it) }
                    .compose(applyDefaultSchedulersDelayError())
                    .subscribe({ handleSuccessAddEvent(currentUiModel, it) }, { failToAddWish(it) })
            addSubscription(sub)
        } else {
            state.value = HomeState.DataUpdateFailed
        }
    }

    private fun handleSuccessAddEvent(currentUiModel: TileUiModel, newUiModel: TileUiModel) {
        handleDataUpdated(currentUiModel, newUiModel)
    }

    private fun handleDataUpdated(currentUiModel: TileUiModel, newUiModel: TileUiModel) {
        // The position is found by uid, but the removal matches the whole model by equality.
        // Example: with tiles [A, B, C], toggling B gives index 1, removes B and inserts B' at 1,
        // giving [A, B', C]. If the list no longer holds that exact model, for instance after a
        // reload, remove returns false and nothing changes. DataUpdated is still published in
        // every case, and it carries the tiles list instance itself.
        val index = tiles.indexOfFirst { it.uid == currentUiModel.uid }
        if (index != -1 && tiles.remove(currentUiModel)) {
            tiles.add(index, newUiModel)
        }
        state.value = HomeState.DataUpdated(tiles)
    }

    private fun failToAddWish(error: Throwable) {
        state.value = HomeState.DataUpdateFailed
        event.value = Event(HomeEvent.Error(wishlistErrorMapper.map(error)))
    }

    private fun deleteWish(wishId: Int, currentUiModel: TileUiModel) {
        // The delete result is not mapped. On success, the tile is rebuilt locally by copying it
        // with wishId cleared.
        val sub = deleteWishUseCase.execute(wishId, currentUiModel.status)
                .compose(applyDefaultSchedulersDelayError())
                .subscribe({ handleSuccessDeleteEvent(currentUiModel) }, { failToDeleteWish(it) })
        addSubscription(sub)
    }

    private fun handleSuccessDeleteEvent(currentUiModel: TileUiModel) {
        // The deleted wish no longer has an id on the tile
        handleDataUpdated(currentUiModel, currentUiModel.copy(wishId = null))
    }

    private fun failToDeleteWish(error: Throwable) {
        Timber.e(error, "Couldn't delete wish")
        state.value = HomeState.DataUpdateFailed
        event.value = Event(HomeEvent.Error(wishlistErrorMapper.map(error)))
    }

    private fun onSignInClicked() {
        // Reached only through handleIntent, the same intent type the wishlist error mapper is
        // given.
        val subscription = loginUseCase.execute()
            .compose(applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(HomeState.Loading) }
            .subscribe(
                { handleSignInSuccess(it) },
                { handleSignInFailure(it) }
            )
        addSubscription(subscription)
    }

    fun handleIntent(intent: HomeScreenIntent) {
        when (intent) {
            is OnSignInClicked -> onSignInClicked()
        }
    }

    private fun handleSignInSuccess(iAuthenticationResult: IAuthenticationResult) {
        Timber.d("Sign in success")
        // The authentication result is not used. Reloading the list posts Loading again and
        // replaces tiles.
        retrieveData()
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        // Sets the same Error state as a failed list load, and adds an authentication toast.
        state.value = HomeState.Error
        event.value =
            Event(HomeEvent.Error(toToastErrorModel(R.string.user_fail_to_authenticate)))
    }

}
