/*
 * Drives a tile detail screen: it loads one tile by id and type, adds or removes that tile from
 * the wishlist, and can sign the user in and then reload. Screen rendering goes through state,
 * while one-off actions go through event wrapped in Event. onScreenCreated must run first, because
 * uiModel is set only by a successful load and the wish, share and download handlers read it.
 */
package com.dorrito.tiles.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.ErrorMapper
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.tiles.GetTileByIdAndTypeUseCase
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils
import timber.log.Timber
import javax.inject.Inject

class EventDetailViewModel @Inject constructor(
    application: Application,
    private val getTileByIdAndTypeUseCase: GetTileByIdAndTypeUseCase,
    private val tileMapper: TileMapper,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : BaseViewModel(application) {

    /**
     * Holds the last loaded tile; adding and deleting a wish change its wishId in place, so the
     * next wish click picks the opposite action.
     */
    private lateinit var uiModel: TileUiModel
    /**
     * Built on first use, which happens only when adding a wish fails, and then reused for later
     * failures.
     */
    private val wishlistErrorMapper: ErrorMapper by lazy { wishlistErrorMapperProvider.getErrorMapper(EventDetailIntent.OnSignInClicked) }

    val state = MutableLiveData<EventDetailState>()
    val event = MutableLiveData<Event<EventDetailEvents>>()

    /**
     * A null title skips the analytics log, but the tile is still loaded.
     */
    fun onScreenCreated(title: String?, detailId: Int, type: String) {
        title?.let { logEvent(it) }
        retrieveData(detailId, type)
    }

    private fun logEvent(title: String) {
        // The title is compared case-insensitively with each lowercased tile type; a match gets a
        // fixed screen name, and anything else is logged as the title itself.
        val name = when {
            title.equals(other = TileType.EVENT.lowercase(), ignoreCase = true) -> "Event Detail"
            title.equals(other = TileType.NEWS.lowercase(), ignoreCase = true) -> "News Detail"
            title.equals(other = TileType.OFFER.lowercase(), ignoreCase = true) -> "Angebot Detail"
            title.equals(other = TileType.TEASER.lowercase(), ignoreCase = true) -> "Teaser Detail"
            title.equals(other = TileType.COUPON.lowercase(), ignoreCase = true) -> "Coupon Detail"
            else -> title
        }

        firebaseAnalytics.logEvent(name, null)
    }

    private fun retrieveData(detailId: Int, type: String) {
        // The id goes to the use case as a string; the mapped model combines the tile, its wish
        // and the displayWishlist setting.
        val disposable = getTileByIdAndTypeUseCase.execute(detailId.toString(), type)
            .map { tileMapper.buildUiModelWithWish(it.baseNewsEvents, type, it.wish, it.settings.displayWishlist) }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.value = EventDetailState.Loading }
            .subscribe(
                { handleRetrieveSuccess(it) },
                { handleRetrieveFailed(it) }
            )
        addSubscription(disposable)
    }

    private fun handleRetrieveFailed(error: Throwable) {
        Timber.e(error, "Fail to load event details")
        state.value = EventDetailState.Error
    }

    private fun handleRetrieveSuccess(model: TileUiModel) {
        uiModel = model
        state.value = EventDetailState.LoadContent(model)
    }

    /**
     * Loading is shown before any request starts; if wishId and uid are both null, addWish starts
     * nothing and the state stays Loading.
     */
    fun onWishClick() {
        state.value = EventDetailState.Loading
        if (uiModel.wishId != null) {
            deleteWish()
        } else {
            addWish()
        }
    }

    private fun deleteWish() {
        uiModel.wishId?.let {
            val disposable = deleteWishUseCase.execute(it, uiModel.status)
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe({ deleteWishSuccess() }, { deleteWishFailed(it) })
            addSubscription(disposable)
        }
    }

    private fun deleteWishFailed(error: Throwable) {
        Timber.e(error, "Fail to delete wish")
        state.value = EventDetailState.DataUpdateFailed
        event.value = Event(EventDetailEvents.Error(toToastErrorModel(com.dorrito.core.R.string.fail_to_handle_wish)))
    }

    private fun deleteWishSuccess() {
        // Clearing wishId makes the next onWishClick call addWish; DataUpdated(false) tells the
        // screen that the wish is gone.
        uiModel.wishId = null
        state.value = EventDetailState.DataUpdated(false)
    }

    private fun addWish() {
        uiModel.uid?.let {
            // Only the wishId of the mapped tile is copied back into uiModel, and then
            // DataUpdated(true) reports the wish as added.
            val disposable = addWishUseCase.execute(it, uiModel.status)
                .map { wishlist -> tileMapper.applyWishToTile(uiModel, wishlist) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe({ uiModel.wishId = it.wishId; state.value = EventDetailState.DataUpdated(true) }, { failToAddWish(it) })
            addSubscription(disposable)
        }
    }

    private fun failToAddWish(error: Throwable) {
        // Add failures go through the wishlist error mapper, while delete failures always show the
        // fixed fail_to_handle_wish toast.
        event.value = Event(EventDetailEvents.Error(wishlistErrorMapper.map(error)))
        state.value = EventDetailState.DataUpdateFailed
    }

    fun onBackClick() {
        event.value = Event(EventDetailEvents.GoBack)
    }

    /**
     * These three handlers read uiModel, so they throw if no load has succeeded yet.
     */
    fun onEventDetailBtnClick() {
        event.value = Event(EventDetailEvents.DownloadFile(uiModel))
    }

    fun onShareBtnClick() {
        event.value = Event(EventDetailEvents.OpenShareScreen(uiModel))
    }

    /**
     * Reached only from handleIntent; Loading is set with postValue, so it reaches observers on
     * the main thread later rather than at once.
     */
    private fun onSignInClicked(detailId: Int, type: String) {
        val disposable = loginUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(EventDetailState.Loading) }
            .subscribe(
                { handleSignInSuccess(it, detailId, type) },
                { handleSignInFailure(it) }
            )
        addSubscription(disposable)
    }

    /**
     * After sign-in the same tile is fetched again, so state goes back through Loading to
     * LoadContent or Error.
     */
    private fun handleSignInSuccess(authResult: IAuthenticationResult, detailId: Int, type: String) {
        Timber.d("Sign in success")
        retrieveData(detailId, type)
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        event.value = Event(EventDetailEvents.Error(toToastErrorModel(com.dorrito.core.R.string.user_fail_to_authenticate)))
        state.value = EventDetailState.DataUpdateFailed
    }

    /**
     * Any intent other than OnSignInClicked is ignored.
     */
    fun handleIntent(intent: EventDetailIntent, detailId: Int, type: String) {
        if (intent == EventDetailIntent.OnSignInClicked) {
            onSignInClicked(detailId, type)
        }
    }
}
