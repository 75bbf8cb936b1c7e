/*
 * Drives the wishlist screen. On creation it logs an analytics event and loads the user; if that
 * fails it runs a login first, and only then loads the wishlist. A failed sign-in sends the user
 * home instead. The loaded wishes are mapped into a WishlistUiModel kept in uiModel, which
 * deletions and empty-list action buttons later read and change, so those paths depend on a load
 * having succeeded. Results reach the view through two LiveData: state for what the screen shows,
 * and event for navigation and error toasts. Each Rx subscription is registered through
 * addSubscription.
 */
package com.dorrito.wishlist

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.DefaultErrorMapper
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.profile.ProfileErrorMapper
import com.dorrito.shops.GetShopByIdUseCase
import com.dorrito.shops.mapper.ShopsMapper
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.tiles.GetTileByIdAndTypeUseCase
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileUiModel
import com.dorrito.user.GetUserUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.dorrito.wishlist.data.model.WishType
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class WishlistViewModel @Inject constructor(
        application: Application,
        private val getWishlistUseCase: GetWishlistUseCase,
        private val mapper: WishlistMapper,
        private val deleteWishUseCase: DeleteWishUseCase,
        private val getTileByIdAndTypeUseCase: GetTileByIdAndTypeUseCase,
        private val tileMapper: TileMapper,
        private val getShopByIdUseCase: GetShopByIdUseCase,
        private val shopsMapper: ShopsMapper,
        private val analytics: FirebaseAnalytics,
        private val defaultErrorMapper: DefaultErrorMapper,
        private val getUserUseCase: GetUserUseCase,
        private val loginUseCase: LoginUseCase,
        private val profileErrorMapper: ProfileErrorMapper
) : BaseViewModel(application) {

    companion object {
        /**
         * Navigation value that opens the native offers screen; onActionButtonClicked treats any
         * other value as a URL to open.
         */
        private const val OPEN_OFFERS_SCREEN = "offers_screen"
        /**
         * Prebuilt error events with fixed toast texts, reused by the delete and load failure
         * paths.
         */
        private val DELETE_FAILED = WishlistEvent.Error(com.dorrito.core.R.string.fail_to_delete_wish.toToastErrorModel())
        private val LOAD_FAILED = WishlistEvent.Error(com.dorrito.core.R.string.fail_to_load_wishlist.toToastErrorModel())
    }

    /**
     * Assigned only in handleGetDataSuccess. handleDeleteSuccess and onActionButtonClicked read
     * it, so reaching them before a wishlist load has completed throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uiModel: WishlistUiModel

    val state = MutableLiveData<WishlistState>()
    /**
     * Carries navigation and error toasts separately from state, so a toast can be raised while
     * state still describes the list, as in the sign-in failure path.
     */
    val event = MutableLiveData<Event<WishlistEvent>>()

    fun onScreenCreated(title: String) {
        analytics.logEvent(title, null)
        retrieveUser()
    }

    private fun retrieveUser() {
        // Loading is posted as soon as the user request is subscribed. The user value itself is
        // ignored on success, because only the existence of a user decides whether the wishlist
        // can be fetched directly.
        val disposable = getUserUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulers())
            .doOnSubscribe { state.postValue(WishlistState.Loading) }
            .subscribe(
                { handleGetUserSuccess() },
                this::handleGetUserFailure
            )
        addSubscription(disposable)
    }

    private fun handleGetUserSuccess() {
        retrieveWishlist()
    }

    private fun handleGetUserFailure(throwable: Throwable) {
        Timber.e(throwable, "User can't be retrieved")
        // A missing or failing user is treated as not signed in, so the interactive login runs
        // and, on success, continues to the same wishlist load.
        doLogin()
    }

    private fun doLogin() {
        val disposable = loginUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulers())
            .subscribe(this::handleSignInSuccess, this::handleSignInFailure)
        addSubscription(disposable)
    }

    private fun handleSignInSuccess(iAuthenticationResult: IAuthenticationResult) {
        Timber.d("Sign in success")
        retrieveWishlist()
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        // Both outputs are set: the view navigates home, and state keeps the mapped sign-in error.
        event.value = Event(WishlistEvent.OpenHomeView)
        state.value = WishlistState.SignInError(profileErrorMapper.map(throwable))
    }

    private fun retrieveWishlist() {
        // The mapping to WishlistUiModel sits before the scheduler compose in the chain, so
        // subscribers receive a ready UI model rather than raw wishlist data.
        val disposable = getWishlistUseCase.execute()
            .map { wishlist ->
                mapper.buildWishUiModel(wishlist)
            }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(WishlistState.Loading) }
            .subscribe(this::handleGetDataSuccess, this::handleGetDataFailure)
        addSubscription(disposable)
    }

    private fun handleGetDataSuccess(uiModel: WishlistUiModel) {
        this.uiModel = uiModel
        // Three outcomes are possible. Any wishes give DataLoaded. An empty list with an
        // empty-state config gives NoWishes. An empty list without that config is shown as Error
        // with the LOAD_FAILED toast; for example, 0 wishes and a null emptyWishlistUi ends in the
        // error toast.
        if (uiModel.wishes.isNotEmpty()) {
            state.value = WishlistState.DataLoaded(uiModel.wishes)
        } else {
            val emptyWishlistUi = uiModel.emptyWishlistUi
            if (emptyWishlistUi != null) {
                state.value = WishlistState.NoWishes(emptyWishlistUi)
            } else {
                state.value = WishlistState.Error
                event.value = Event(LOAD_FAILED)
            }
        }
    }

    private fun handleGetDataFailure(throwable: Throwable) {
        Timber.e(throwable, "Wishlist cant be retrieved")
        state.value = WishlistState.Error
        event.value = Event(WishlistEvent.Error(defaultErrorMapper.map(throwable)))
    }

    fun onItemClicked(wishUiModel: WishUiModel) {
        // Wishes without a detailId ignore the click. SHOP and GASTRO wishes open a shop by its
        // numeric id.
        wishUiModel.detailId?.let { detailId ->
            if (wishUiModel.type == WishType.SHOP || wishUiModel.type == WishType.GASTRO) {
                retrieveShop(detailId)
            } else {
                // Every other type goes to the tile lookup, which takes the id as a string.
                retrieveTile(wishUiModel, wishUiModel.type)
            }
        }
    }

    private fun retrieveShop(detailId: Int) {
        val disposable = getShopByIdUseCase.execute(detailId)
                .map {
                    // The shop's own displayWishlist setting is passed along, so the details
                    // screen gets the wish together with that setting.
                    shopsMapper.buildShopUi(
                            it.shop,
                            it.wish,
                            it.settings.displayWishlist
                    )
                }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe(this::goToShopDetails, this::showErrorCantGoToDetails)
        addSubscription(disposable)
    }

    private fun goToShopDetails(shopUi: ShopUiModel) {
        event.value = Event(WishlistEvent.OpenShopDetailsView(shopUi))
    }

    private fun retrieveTile(uiModel: WishUiModel, type: WishType) {
        // Unlike the other loads, this chain sets its schedulers explicitly, with work on io and
        // results delivered on the Android main thread.
        val disposable = getTileByIdAndTypeUseCase.execute(uiModel.detailId.toString(), type)
                .map { tile ->
                    tileMapper.buildUiModelWithWish(
                            tile.baseNewsEvents,
                            type,
                            tile.wish,
                            tile.settings.displayWishlist
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(this::goToDetails, this::showErrorCantGoToDetails)
        addSubscription(disposable)
    }

    /**
     * Shared by the shop and tile lookups, so either failure shows the same
     * fail_to_open_details_wish toast.
     */
    private fun showErrorCantGoToDetails(error: Throwable) {
        Timber.e(error, "Can't open wish details")
        event.value = Event(WishlistEvent.Error(com.dorrito.core.R.string.fail_to_open_details_wish.toToastErrorModel()))
    }

    private fun goToDetails(tileUiModel: TileUiModel) {
        // Branch order matters. Coupons and teasers open their own screens only when they have a
        // non-empty link. A coupon with a null or empty link falls through to the news/events
        // check and, failing that, opens the offer details screen.
        when {
            tileUiModel.isCoupons && tileUiModel.link?.isNotEmpty() == true -> {
                event.value = Event(WishlistEvent.OpenCouponDetailsView(tileUiModel))
            }
            tileUiModel.isTeasers && tileUiModel.link?.isNotEmpty() == true -> {
                event.value = Event(WishlistEvent.OpenTeaserDetailsView(tileUiModel))
            }
            tileUiModel.isNews || tileUiModel.isEvents -> {
                event.value = Event(WishlistEvent.OpenNewsAndEventDetailsView(tileUiModel))
            }
            else -> {
                event.value = Event(WishlistEvent.OpenOfferDetailsView(tileUiModel))
            }
        }
    }

    fun onItemDeleteClicked(wishUiModel: WishUiModel) {
        // Wishes without a uid cannot be deleted, so the click does nothing. The type name is sent
        // lowercased to the delete use case.
        wishUiModel.uid?.let { uid ->
            val disposable = deleteWishUseCase.execute(uid, wishUiModel.type.lowercase())
                    .compose(RxUtils.applyDefaultSchedulersDelayError())
                    .doOnSubscribe { state.postValue(WishlistState.Loading) }
                    .subscribe(
                            { handleDeleteSuccess(wishUiModel) },
                            { handleDeleteFailure(it) }
                    )
            addSubscription(disposable)
        }
    }

    private fun handleDeleteSuccess(wishUiModel: WishUiModel) {
        // Removes the wish from the cached list by equality and publishes the remaining list. Only
        // when the list becomes empty does the state switch to the empty-wishlist view.
        uiModel.wishes.remove(wishUiModel)
        event.value = Event(WishlistEvent.DeleteSuccess(uiModel.wishes))
        if (uiModel.wishes.isEmpty()) {
            state.value = uiModel.emptyWishlistUi?.let { WishlistState.NoWishes(it) }
        }
    }

    private fun handleDeleteFailure(throwable: Throwable) {
        Timber.e(throwable, "Wish cant be deleted")
        event.value = Event(DELETE_FAILED)
        // A failed delete shows the DELETE_FAILED toast and moves the screen into the Error state.
        state.value = WishlistState.Error
    }

    fun onActionButtonClicked(position: Int) {
        // position indexes the empty-state action buttons. Nothing happens when the empty-state
        // config or its action list is null.
        uiModel.emptyWishlistUi?.actionListModel?.get(position)?.let {
            if (it.navigation == OPEN_OFFERS_SCREEN) {
                event.value = Event(WishlistEvent.OpenOffers)
            } else {
                event.value = Event(WishlistEvent.OpenUrl(it.navigation))
            }
        }

    }
}
