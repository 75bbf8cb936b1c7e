/*
 * Holds the tile screen's state for subclasses that load the tiles, and turns user actions into
 * state updates and one-time events. Subclasses implement onScreenLoad and retrieveData and report
 * back through handleSuccess or handleFailure, which store the list and publish DataLoaded or
 * Error. A wish click sets Loading, then deletes the wish when the tile has a wishId or adds one
 * otherwise. On success the tile is swapped in the stored list and DataUpdated is published; on
 * failure DataUpdateFailed is published along with an Error event. Sign-in runs the login use case
 * and then calls retrieveData again.
 */
package com.dorrito.tiles

import android.app.Application
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.ErrorMapper
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils
import timber.log.Timber

abstract class TilesViewModel(
    application: Application,
    private val tilesMapper: TileMapper,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,
    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider,
) : BaseViewModel(application) {
    /**
     * Built on first use, so the provider is only asked when adding a wish fails; it is requested
     * with the OnSignInClicked intent, the same intent handleIntent routes to sign-in.
     */
    private val wishlistErrorMapper: ErrorMapper by lazy {
        wishlistErrorMapperProvider.getErrorMapper(TilesIntent.OnSignInClicked)
    }
    /**
     * The list last published: handleSuccess replaces it, handleDataUpdated edits it in place, and
     * the same instance is put into the DataLoaded and DataUpdated states.
     */
    private var tiles: ArrayList<TileUiModel> = ArrayList()

    val state: MutableLiveData<TilesState> = MutableLiveData()

    /**
     * LiveData to observe tile events (has a one time payload)
     */
    open val event: MutableLiveData<Event<TilesEvent>> = MutableLiveData()

    protected fun handleSuccess(uiList: ArrayList<TileUiModel>, title: String?) {
        tiles = uiList
        state.value = TilesState.DataLoaded(tiles, title)
    }

    protected fun handleFailure(throwable: Throwable) {
        Timber.e(throwable, "Tiles cant be retrieved")
        state.value = TilesState.Error
    }

    /**
     * Status strings are compared with exact case against the lowercased TEASER and COUPON names,
     * so any other status, or one differing only in case, opens the generic details; overrides
     * must call super so the event is still emitted.
     */
    @CallSuper
    open fun onItemClicked(tileUiModel: TileUiModel) {
        when (tileUiModel.status) {
            TileType.TEASER.lowercase() -> {
                event.value = Event(TilesEvent.OpenTeaserDetails(tileUiModel))
            }
            TileType.COUPON.lowercase() -> {
                event.value = Event(TilesEvent.OpenCouponDetails(tileUiModel))
            }
            else -> {
                event.value = Event(TilesEvent.OpenDetails(tileUiModel))
            }
        }
    }

    /**
     * Reloads by delegating to the subclass's onScreenLoad with the given title.
     */
    fun refreshList(title: String) {
        onScreenLoad(title)
    }

    fun onBackClick() {
        event.value = Event(TilesEvent.GoBack)
    }

    fun onWishClick(currentUiModel: TileUiModel) {
        state.value = TilesState.Loading
        handleWishClick(currentUiModel)
    }

    /**
     * A tile with a wishId counts as wished and has its wish deleted; a tile whose wishId is null
     * gets a wish added.
     */
    private fun handleWishClick(currentUiModel: TileUiModel) {
        currentUiModel.wishId?.let { wishId ->
            deleteWish(wishId, currentUiModel)
        } ?: run {
            addWish(currentUiModel)
        }
    }

    private fun deleteWish(wishId: Int, currentUiModel: TileUiModel) {
        // The delete result carries no data; on success the tile is rebuilt with wishId set to
        // null so its heart shows empty.
        val disposable = deleteWishUseCase.execute(wishId, currentUiModel.status)
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe({ handleSuccessDeleteEvent(currentUiModel) }, { failToDeleteWish(it) })
        addSubscription(disposable)
    }

    private fun handleSuccessDeleteEvent(currentUiModel: TileUiModel) {
        handleDataUpdated(currentUiModel, currentUiModel.copy(wishId = null))
    }

    private fun failToDeleteWish(error: Throwable) {
        Timber.e(error, "Couldn't delete wish")
        state.value = TilesState.DataUpdateFailed
        event.value = Event(TilesEvent.Error(toToastErrorModel(com.dorrito.core.R.string.fail_to_handle_wish)))
    }

    private fun addWish(currentUiModel: TileUiModel) {
        // A tile without a uid cannot be added, and no request is made, so the Loading state set
        // by onWishClick is replaced by the unchanged list.
        currentUiModel.uid?.let { uid ->
            val disposable = addWishUseCase.execute(uid, currentUiModel.status)
                .map { wishlist -> tilesMapper.applyWishToTile(currentUiModel, wishlist) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe({ handleSuccessAddEvent(currentUiModel, it) }, { handleWishlistError(it) })
            addSubscription(disposable)
        } ?: run {
            state.value = TilesState.DataUpdated(tiles)
        }
    }

    private fun handleSuccessAddEvent(currentUiModel: TileUiModel, newUiModel: TileUiModel) {
        handleDataUpdated(currentUiModel, newUiModel)
    }

    private fun handleDataUpdated(currentUiModel: TileUiModel, newUiModel: TileUiModel) {
        // The tile is found by uid, then removed by equality with the clicked model, e.g. for [A,
        // B, C] and a click on B the index is 1 and the result is [A, B', C]; if the stored entry
        // no longer equals the clicked model, nothing is replaced but DataUpdated is still
        // published.
        val index = tiles.indexOfFirst { it.uid == currentUiModel.uid }
        if (index != -1) {
            if (tiles.remove(currentUiModel)) {
                tiles.add(index, newUiModel)
            }
        }
        state.value = TilesState.DataUpdated(tiles)
    }

    /**
     * Errors from adding a wish go through the wishlist error mapper, while delete and sign-in
     * failures use fixed string resources.
     */
    private fun handleWishlistError(error: Throwable) {
        state.value = TilesState.DataUpdateFailed
        event.value = Event(TilesEvent.Error(wishlistErrorMapper.map(error)))
    }

    private fun onSignInClicked(title: String?) {
        // Loading is posted when the subscription starts, and success reloads the tiles for the
        // given title through retrieveData.
        val disposable = loginUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.postValue(TilesState.Loading) }
            .subscribe({ handleSignInSuccess(it, title) }, { handleSignInFailure(it) })
        addSubscription(disposable)
    }

    /**
     * Only OnSignInClicked is acted on; every other intent is ignored.
     */
    fun handleIntent(
        intent: TilesIntent,
        title: String?,
    ) {
        when (intent) {
            is TilesIntent.OnSignInClicked -> onSignInClicked(title)
            else -> {}
        }
    }

    /**
     * The authentication result is not read; success only triggers the reload.
     */
    private fun handleSignInSuccess(iAuthenticationResult: IAuthenticationResult, title: String?) {
        Timber.d("Sign in success")
        retrieveData(title)
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        state.value = TilesState.DataUpdateFailed
        event.value = Event(TilesEvent.Error(toToastErrorModel(com.dorrito.core.R.string.user_fail_to_authenticate)))
    }

    /**
     * Called by refreshList; subclasses start loading the tiles here.
     */
    abstract fun onScreenLoad(title: String?)

    abstract fun retrieveData(title: String?)
}
