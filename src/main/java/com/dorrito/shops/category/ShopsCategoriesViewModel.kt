/*
 * Keeps the state of a screen of shop categories in LiveData and loads the categories through a
 * use case, mapping them to UI models and caching them in shopCategoriesList. A wish click deletes
 * the wish when the shop already has a wishId and adds one otherwise. On success, the shop is
 * swapped in place in the cached list and DataUpdated is posted. On failure, DataUpdateFailed goes
 * to state and an error model goes to event. A sign-in intent runs the login use case and then
 * reloads the categories. Every Rx chain is passed to addSubscription.
 */
package com.dorrito.shops.category

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.shops.GetShopCategoriesUseCase
import com.dorrito.shops.ShopIntent
import com.dorrito.shops.mapper.ShopsMapper
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils

import javax.inject.Inject

import timber.log.Timber

class ShopsCategoriesViewModel @Inject constructor(
    application: Application,
    private val shopsMapper: ShopsMapper,
    private val getShopCategoriesUseCase: GetShopCategoriesUseCase,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,
    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : BaseViewModel(application) {

    /**
     * State carries the screen phase, while one-off errors go to event, so a failure sets both
     * DataUpdateFailed here and an Error event.
     */
    val state = MutableLiveData<ShopsCategoriesState>()
    val event = MutableLiveData<Event<ShopsCategoriesEvent>>()
    /**
     * Built on first use by failToDeleteWish or failToAddWish and read through value, with
     * OnSignInClicked as the intent given to the provider.
     */
    private val wishlistErrorMapper = lazy { wishlistErrorMapperProvider.getErrorMapper(ShopIntent.OnSignInClicked) }
    /**
     * Starts empty, is replaced on each successful load, and has its inner shopsList lists changed
     * in place by handleDataUpdated.
     */
    private var shopCategoriesList: List<ShopCategoryUiModel> = mutableListOf()

    fun onScreenLoad() {
        loadCategories()
    }

    private fun loadCategories() {
        // Loading is set in doOnSubscribe, so it is posted when the request is subscribed, before
        // any result.
        addSubscription(
            getShopCategoriesUseCase.execute()
                .map { categories -> shopsMapper.buildShopCategoriesUiModel(categories) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { state.value = ShopsCategoriesState.Loading }
                .subscribe({ handleGetShopCategoriesSuccess(it) }, { handleGetShopCategoriesFailure(it) })
        )
    }

    private fun handleGetShopCategoriesSuccess(shopsCategories: List<ShopCategoryUiModel>) {
        // Caching here is what updateCategoriesContent and handleDataUpdated later read and
        // change.
        shopCategoriesList = shopsCategories
        state.value = ShopsCategoriesState.DataLoaded(shopsCategories)
    }

    private fun handleGetShopCategoriesFailure(error: Throwable) {
        Timber.e(error, "Couldn't load shop categories")
        state.value = ShopsCategoriesState.Error
    }

    fun onItemSelected() {
        updateCategoriesContent()
    }

    fun onNothingSelected() {
        updateCategoriesContent()
    }

    /**
     * Republishes the cached list without a new request; before the first successful load it
     * publishes an empty list.
     */
    private fun updateCategoriesContent() {
        state.value = ShopsCategoriesState.DataLoaded(shopCategoriesList)
    }

    fun onWishClick(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel) {
        // Loading is set before any request starts. Each path later ends in DataUpdated or
        // DataUpdateFailed.
        state.value = ShopsCategoriesState.Loading
        handleWishClick(shopCategoryUiModel, shopUiModel)
    }

    private fun handleWishClick(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel) {
        // deleteWish returns Unit, so the elvis branch runs only when wishId is null.
        shopUiModel.wishId?.run {
            deleteWish(shopCategoryUiModel, shopUiModel, this)
        } ?: addWish(shopCategoryUiModel, shopUiModel)
    }

    private fun deleteWish(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel, wishId: Int) {
        addSubscription(
            deleteWishUseCase.execute(wishId, shopUiModel.type.lowercase())
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe({ handleSuccessDeleteEvent(shopCategoryUiModel, shopUiModel) }, { failToDeleteWish(it) })
        )
    }

    private fun handleSuccessDeleteEvent(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel) {
        // Clearing wishId means the next click on this shop takes the add path.
        handleDataUpdated(shopCategoryUiModel, shopUiModel, shopUiModel.copy(wishId = null))
    }

    // Replaces the shop inside its category at the same position
    private fun handleDataUpdated(
        shopCategoryUiModel: ShopCategoryUiModel,
        shopUiModel: ShopUiModel,
        newUiModel: ShopUiModel
    ) {
        // The category is found in the cache by uid, so a category missing from the cache leaves
        // the list unchanged but still posts DataUpdated.
        val listCategoryIndex = shopCategoriesList.indexOfFirst { it.uid == shopCategoryUiModel.uid }
        var shopIndex = -1
        if (listCategoryIndex != -1) {
            // The position comes from the argument's list, before removal. Example: shops [A, B,
            // C] with B clicked gives index 1; removing B leaves [A, C], and inserting at 1 gives
            // [A, B', C].
            shopIndex = shopCategoryUiModel.shopsList.indexOfFirst { shopUiModel.uid == it.uid }
            // remove matches by equality on the whole model, and the new model is inserted only
            // when something was actually removed.
            val isRemoved = shopCategoriesList[listCategoryIndex].shopsList.remove(shopUiModel)
            if (isRemoved)
                shopCategoriesList[listCategoryIndex].shopsList.add(shopIndex, newUiModel)
        }
        state.value = ShopsCategoriesState.DataUpdated(shopCategoriesList)
    }

    private fun failToDeleteWish(error: Throwable) {
        Timber.e(error, "Couldn't delete wish")
        state.value = ShopsCategoriesState.DataUpdateFailed
        // The error is turned into a UI error model by the lazily built wishlist mapper.
        event.value = Event(ShopsCategoriesEvent.Error(wishlistErrorMapper.value.map(error)))
    }

    private fun addWish(shopCategoryUiModel: ShopCategoryUiModel, currentShopUi: ShopUiModel) {
        // Without a uid no request is sent, and DataUpdateFailed ends the Loading state set in
        // onWishClick.
        currentShopUi.uid?.run {
            // Here this is the shop uid. The response is folded into a new shop model by
            // applyWishToUiModel, which becomes the replacement in handleDataUpdated.
            addSubscription(
                addWishUseCase.execute(this, currentShopUi.type.lowercase())
                    .map { wishlist -> shopsMapper.applyWishToUiModel(currentShopUi, wishlist) }
                    .compose(RxUtils.applyDefaultSchedulersDelayError())
                    .subscribe({ handleSuccessAddEvent(it, shopCategoryUiModel, currentShopUi) }, { failToAddWish(it) })
            )
        } ?: run { state.value = ShopsCategoriesState.DataUpdateFailed }
    }

    private fun handleSuccessAddEvent(
        newUiModel: ShopUiModel,
        shopCategoryUiModel: ShopCategoryUiModel,
        currentShopUi: ShopUiModel
    ) {
        handleDataUpdated(shopCategoryUiModel, currentShopUi, newUiModel)
    }

    private fun failToAddWish(error: Throwable) {
        Timber.e(error, "Couldn't add wish")
        state.value = ShopsCategoriesState.DataUpdateFailed
        event.value = Event(ShopsCategoriesEvent.Error(wishlistErrorMapper.value.map(error)))
    }

    /**
     * Reached only through handleIntent. Loading is posted on subscribe, as in loadCategories.
     */
    private fun onSignInClicked() {
        addSubscription(loginUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe { state.value = ShopsCategoriesState.Loading }
            .subscribe({ handleSignInSuccess(it) }, { handleSignInFailure(it) })
        )
    }

    private fun handleSignInSuccess(iAuthenticationResult: IAuthenticationResult) {
        Timber.d("Sign in success")
        // The authentication result is not used. A full reload follows, which posts Loading again
        // and replaces the cache.
        loadCategories()
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        state.value = ShopsCategoriesState.DataUpdateFailed
        // A fixed string resource is turned into a toast error model instead of going through the
        // wishlist mapper.
        event.value = Event(ShopsCategoriesEvent.Error(com.dorrito.core.R.string.user_fail_to_authenticate.toToastErrorModel()))
    }

    /**
     * Only OnSignInClicked does anything; every other intent returns without a state change.
     */
    fun handleIntent(intent: ShopIntent) {
        when (intent) {
            is ShopIntent.OnSignInClicked -> onSignInClicked()
            else -> return
        }
    }
}
