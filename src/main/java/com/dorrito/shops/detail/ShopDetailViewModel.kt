/*
 * Drives a shop detail screen. It loads one shop by id, maps it to a UI model and reports progress
 * through state, while one-shot toasts and navigation requests go out through event wrapped in
 * Event. The cached shopUiModel is first set by a successful load and then read by wish toggling
 * and the call and browse actions, so those must follow a successful onScreenLoad. A wish toggle
 * deletes when the model has a wishId and adds otherwise, and replaces the cached model on success
 * so the next toggle goes the other way. Sign-in through handleIntent reruns the same load once
 * login succeeds.
 */
package com.dorrito.shops.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.R
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.shops.GetShopByIdUseCase
import com.dorrito.shops.ShopIntent
import com.dorrito.shops.mapper.ShopsMapper
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils
import javax.inject.Inject
import timber.log.Timber

internal class ShopDetailViewModel @Inject constructor(
    application: Application,
    private val getShopByIdUseCase: GetShopByIdUseCase,
    private val shopsMapper: ShopsMapper,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider,
) : BaseViewModel(application) {

    /**
     * Built on first use, which is failToAddWish, then reused for every later add failure.
     */
    private val wishlistErrorMapper by lazy {
        wishlistErrorMapperProvider.getErrorMapper(ShopIntent.OnSignInClicked)
    }
    /**
     * Moves through Loading, DataLoaded or Error for the initial load and Loading, DataUpdated or
     * DataUpdateFailed for wish changes.
     */
    val state = MutableLiveData<ShopDetailState>()
    /**
     * Each navigation or toast request is wrapped in Event, so one emission maps to one action.
     */
    val event = MutableLiveData<Event<ShopDetailEvent>>()

    /**
     * Reading this before handleRetrieveSuccess has run throws
     * UninitializedPropertyAccessException, so the wish, call and browse handlers need a finished
     * load.
     */
    private lateinit var shopUiModel: ShopUiModel

    /**
     * Logs the analytics event with no parameters, then starts the load.
     */
    fun onScreenLoad(detailId: Int) {
        firebaseAnalytics.logEvent("Shop Detail", null)

        retrieveShopDetails(detailId)

    }

    /**
     * The mapping runs inside the chain, so a mapper exception reaches the same error handler as a
     * failed fetch.
     */
    private fun retrieveShopDetails(detailId: Int) {
        addSubscription(
            getShopByIdUseCase.execute(detailId)
                .map { shopWithWish ->
                    shopsMapper.buildShopUi(
                        shopWithWish.shop,
                        shopWithWish.wish,
                        shopWithWish.settings.displayWishlist
                    )
                }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe {
                    // Set when the chain is subscribed, so the view sees Loading before DataLoaded
                    // or Error.
                    state.value = ShopDetailState.Loading
                }
                .subscribe(
                    { shopUiModel ->
                        handleRetrieveSuccess(shopUiModel)
                    },
                    { throwable ->
                        Timber.e(
                            throwable,
                            "Fail to load shop details"
                        )
                        // The cached model is left as it was, so after a failed first load it is
                        // still unset.
                        state.value = ShopDetailState.Error
                    }
                )
        )
    }

    private fun handleRetrieveSuccess(shopUi: ShopUiModel) {
        // Cached first, so any action triggered by the DataLoaded update reads the new model.
        shopUiModel = shopUi
        state.value = ShopDetailState.DataLoaded(shopUi)
    }

    fun onWishClick() {
        // Loading is set before either request starts, and every branch below ends it with
        // DataUpdated or DataUpdateFailed.
        state.value = ShopDetailState.Loading
        if (shopUiModel.wishId != null) {
            deleteWish()
        } else {
            addWish()
        }
    }

    private fun deleteWish() {
        // The !! below relies on this check of the cached value.
        if (shopUiModel.wishId != null) {
            addSubscription(
                deleteWishUseCase.execute(shopUiModel.wishId!!, type = shopUiModel.type.lowercase())
                    .compose(RxUtils.applyDefaultSchedulersDelayError())
                    .subscribe(
                        { deleteWishSuccess() },
                        { failToDeleteWish(it) }
                    )
            )
        } else {
            Timber.e("Fail to delete wish. Wish id is null")

            state.value = ShopDetailState.DataUpdateFailed
            event.value = Event(
                ShopDetailEvent.Error(
                    R.string.fail_to_handle_wish.toToastErrorModel()
                )
            )
        }
    }

    /**
     * Ends the Loading set by onWishClick, as failToAddWish does, and emits the toast event.
     */
    private fun failToDeleteWish(error: Throwable) {
        Timber.e(error, "Fail to delete wish")
        state.value = ShopDetailState.DataUpdateFailed
        event.value = Event(
            ShopDetailEvent.Error(
                R.string.fail_to_handle_wish.toToastErrorModel()
            )
        )
    }

    private fun deleteWishSuccess() {
        // Clearing wishId makes the next onWishClick take the add path.
        shopUiModel = shopUiModel.copy(wishId = null)
        state.value = ShopDetailState.DataUpdated(wishAdded = false)
    }

    private fun addWish() {
        // Adding is keyed on uid, not wishId, so it needs its own null check.
        if (shopUiModel.uid != null) {
            addSubscription(
                addWishUseCase.execute(shopUiModel.uid!!, type = shopUiModel.type.lowercase())
                    .map { wishlist -> shopsMapper.applyWishToUiModel(shopUiModel, wishlist) }
                    .compose(RxUtils.applyDefaultSchedulersDelayError())
                    .subscribe(
                        {
                            shopUiModel = it
                            state.value = ShopDetailState.DataUpdated(wishAdded = true)
                        },
                        { failToAddWish(it) }
                    )
            )
        } else {
            Timber.e("Fail to add wish. Wish id is null")
            state.value = ShopDetailState.DataUpdateFailed
            event.value = Event(
                ShopDetailEvent.Error(
                    R.string.fail_to_handle_wish.toToastErrorModel()
                )
            )
        }
    }

    private fun failToAddWish(error: Throwable) {
        state.value = ShopDetailState.DataUpdateFailed
        // Unlike the delete failure, the toast text comes from wishlistErrorMapper, so it depends
        // on the error thrown.
        event.value = Event(
            ShopDetailEvent.Error(
                wishlistErrorMapper.map(error)
            )
        )
    }

    fun onCallBtnClick() {
        // Passes the whole cached model, leaving the screen to pick the fields it needs.
        event.value = Event(ShopDetailEvent.OpenTelephone(shopUiModel))
    }

    fun onBrowseBtnClick() {
        event.value = Event(ShopDetailEvent.OpenContentPage(shopUiModel))
    }

    fun onAllOpeningHoursClick() {
        event.value = Event(ShopDetailEvent.OpenAllOpeningHours)
    }

    fun onBackClick() {
        event.value = Event(ShopDetailEvent.GoBack)
    }

    private fun onSignInClicked(detailId: Int) {
        // Loading is shown while login runs, and the chain ends in either a reload or a failure
        // toast.
        addSubscription(
            loginUseCase.execute()
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { state.value = ShopDetailState.Loading }
                .subscribe(
                    { handleSignInSuccess(it, detailId) },
                    { handleSignInFailure(it) }
                )
        )
    }

    private fun handleSignInSuccess(
        authResult: IAuthenticationResult,
        detailId: Int
    ) {
        Timber.d("Sign in success")

        // Reruns the normal load with the id passed through from handleIntent, so state goes
        // Loading again and then DataLoaded or Error.
        retrieveShopDetails(detailId)
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")

        // The toast event is emitted before the state leaves Loading.
        event.value = Event(
            ShopDetailEvent.Error(
                R.string.user_fail_to_authenticate.toToastErrorModel()
            )
        )
        state.value = ShopDetailState.DataUpdateFailed
    }

    fun handleIntent(intent: ShopIntent, detailId: Int) {
        // OnSignInClicked is the only branch, and detailId is used only by that path.
        when (intent) {
            is ShopIntent.OnSignInClicked -> onSignInClicked(detailId)
        }
    }
}
