/*
 * Backs a shop list screen: it loads shops together with wishlist and settings through a use case,
 * maps them to UI models, keeps the full list in shopsList and posts filtered copies through
 * state. Every change to searchText re-runs the filter, and a successful load re-sets searchText
 * to trigger it. A wish click adds or deletes a wish depending on wishId, then swaps the cached
 * entry and posts DataUpdated. Sign-in runs login and then reloads shops. Each failure posts
 * DataUpdateFailed or Error, and wish and sign-in failures also post an Error event.
 */
package com.dorrito.shops.shops

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.core.error.toToastErrorModel
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.shops.GetShopsUseCase
import com.dorrito.shops.ShopIntent
import com.dorrito.shops.mapper.ShopsMapper
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.rx.RxUtils
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

internal class ShopsViewModel @Inject constructor(
    application: Application,
    private val getShopsUseCase: GetShopsUseCase,
    private val shopsMapper: ShopsMapper,
    private val addWishUseCase: AddWishUseCase,
    private val deleteWishUseCase: DeleteWishUseCase,

    private val loginUseCase: LoginUseCase,
    private val wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : BaseViewModel(application) {

    /**
     * Built on first use, which is the first wish failure. It is requested for
     * ShopIntent.OnSignInClicked.
     */
    private val wishlistErrorMapper by lazy {
        wishlistErrorMapperProvider.getErrorMapper(ShopIntent.OnSignInClicked)
    }

    /**
     * The full, unfiltered list from the last load. handleDataUpdated edits it in place, and
     * observers only ever receive new filtered lists built from it.
     */
    private var shopsList = ArrayList<ShopUiModel>()

    var searchText = MutableLiveData<String>()
    val state = MutableLiveData<ShopsState>()
    val event = MutableLiveData<Event<ShopsEvent>>()

    init {
        // LiveData notifies this observer on every set, even when the value is the same.
        // handleGetShopsSuccess depends on that. No value is set at init, so nothing runs until
        // the first set.
        searchText.observeForever {
            updateFilteredShopsList()
        }
    }

    private fun updateFilteredShopsList() {
        // Precondition: searchText holds a non-null value. Every set made in this class passes
        // through orEmpty.
        val filterText = searchText.value!!
        val filteredList = arrayListOf<ShopUiModel>()
        // The filter reads the last loaded list, so text typed before loading finishes gives an
        // empty DataLoaded; the load result is filtered again.
        if (filterText.isEmpty()) {
            filteredList.addAll(shopsList)
        } else {
            // Both the filter and the fields are lowercased with Locale.ROOT, so matching ignores
            // case. For example, "Pizza" becomes "pizza" and matches a shop named "Best PIZZA".
            val filter = filterText.lowercase(Locale.ROOT)
            for (item in shopsList) {
                if (shopContainText(item, filter)) {
                    filteredList.add(item)
                }
            }
        }

        // Search typing and completed loads both end here, so both post DataLoaded, never
        // DataUpdated.
        state.value = ShopsState.DataLoaded(filteredList)
    }

    /**
     * Returns true when either the name or the description contains the filter as a substring. A
     * null field counts as no match.
     */
    private fun shopContainText(shopUiModel: ShopUiModel, filterText: String): Boolean {
        if (shopUiModel.name?.lowercase(Locale.ROOT)?.contains(filterText) == true)
            return true

        if (shopUiModel.description?.lowercase(Locale.ROOT)?.contains(filterText) == true)
            return true

        return false
    }

    fun onScreenLoad() {
        loadShops()
    }

    private fun loadShops() {
        getShopsUseCase.execute()
            .map {
                shopsMapper.buildShopsListUi(it.shops, it.wishlist, it.settings)
            }
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe {
                Timber.d("Loading shops")
                // Loading is posted at subscription, before any result arrives. A reload after
                // sign-in posts it a second time.
                state.value = ShopsState.Loading
            }
            .subscribe(
                {
                    handleGetShopsSuccess(it)
                }, {
                    handleGetShopsFailure(it)
                }
            )
            .addSubscription()
    }

    private fun handleGetShopsSuccess(shops: ArrayList<ShopUiModel>) {
        // This replaces the whole cache; re-setting the search text applies the current search
        // (none: all shops) to the new list.
        shopsList = shops
        // orEmpty turns an unset value into "", which keeps the !! in updateFilteredShopsList from
        // throwing on the first load.
        searchText.value = searchText.value.orEmpty()
    }

    private fun handleGetShopsFailure(error: Throwable) {
        Timber.e(error, "Couldn't load shops")
        // The cached shopsList is left as it was. Only the state changes.
        state.value = ShopsState.Error
    }

    fun onWishClick(shopUiModel: ShopUiModel) {
        // Loading is set here, before any request is made. If the shop has neither wishId nor uid,
        // no request runs and DataUpdateFailed clears this state.
        state.value = ShopsState.Loading
        handleWishClick(shopUiModel)
    }

    private fun handleWishClick(currentShopUi: ShopUiModel) {
        val wishId = currentShopUi.wishId
        // A non-null wishId means the shop is already wished, so the click works as a toggle:
        // delete when wished, add otherwise.
        if (wishId != null) {
            deleteWish(currentShopUi, wishId)
        } else {
            addWish(currentShopUi)
        }
    }

    private fun deleteWish(currentShopUi: ShopUiModel, wishId: Int) {
        deleteWishUseCase.execute(wishId, currentShopUi.type.lowercase())
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .subscribe(
                {
                    handleSuccessDeleteEvent(currentShopUi)
                }, {
                    failToDeleteWish(it)
                }
            )
            .addSubscription()
    }

    private fun handleSuccessDeleteEvent(currentShopUi: ShopUiModel) {
        // Clearing wishId makes the next click on this shop take the add path.
        val newUiModel = currentShopUi.copy(wishId = null)
        handleDataUpdated(currentShopUi, newUiModel)
    }

    private fun failToDeleteWish(error: Throwable) {
        Timber.e(error, "Couldn't delete wish")
        // Clears the Loading state set in onWishClick. The cached list is not touched, so the shop
        // keeps its previous wish state.
        state.value = ShopsState.DataUpdateFailed
        event.value = Event(ShopsEvent.Error(wishlistErrorMapper.map(error)))
    }

    private fun addWish(currentShopUi: ShopUiModel) {
        val uid = currentShopUi.uid
        if (uid != null) {
            addWishUseCase.execute(uid, currentShopUi.type.lowercase())
                .map {
                    // The mapper applies the wish returned by the use case to the clicked model.
                    // This runs inside the stream, before the schedulers are applied.
                    shopsMapper.applyWishToUiModel(currentShopUi, it)
                }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .subscribe(
                    {
                        handleSuccessAddEvent(currentShopUi, newUiModel = it)
                    }, {
                        failToAddWish(it)
                    }
                )
                .addSubscription()
        } else {
            state.value = ShopsState.DataUpdateFailed
        }
    }

    private fun handleSuccessAddEvent(currentShopUi: ShopUiModel, newUiModel: ShopUiModel) {
        handleDataUpdated(currentShopUi, newUiModel)
    }

    private fun handleDataUpdated(currentShopUi: ShopUiModel, newUiModel: ShopUiModel) {
        // The match is by uid, and the last matching index wins. If no shop matches, the list is
        // left unchanged but DataUpdated is still posted, with the current search applied.
        var indexOfCurrent = -1
        // Scans the whole list with no early exit, so later duplicates of a uid override earlier
        // ones.
        shopsList.forEachIndexed { index, shopUiModel ->
            if (shopUiModel.uid == currentShopUi.uid)
                indexOfCurrent = index
        }
        if (indexOfCurrent != -1) {
            // The entry at the matched index is replaced, even when it no longer equals
            // currentShopUi (an earlier update replaced it already).
            shopsList.removeAt(indexOfCurrent)
            shopsList.add(indexOfCurrent, newUiModel)
        }
        val filter = searchText.value.orEmpty().lowercase(Locale.ROOT)
        // Filters exactly as updateFilteredShopsList does, but posts DataUpdated. For example,
        // with the search "pi" and shops "Pizza" and "Books", only the updated "Pizza" is posted.
        state.value = ShopsState.DataUpdated(shopsList.filter { filter.isEmpty() || shopContainText(it, filter) })
    }

    private fun failToAddWish(error: Throwable) {
        Timber.e(error, "Couldn't add wish")
        state.value = ShopsState.DataUpdateFailed
        event.value = Event(ShopsEvent.Error(wishlistErrorMapper.map(error)))
    }

    fun onSignInClicked() {
        loginUseCase.execute()
            .compose(RxUtils.applyDefaultSchedulersDelayError())
            .doOnSubscribe {
                // Loading is shown while login runs. On success, loadShops posts Loading again and
                // then DataLoaded.
                state.value = ShopsState.Loading
            }
            .subscribe({
                handleSignInSuccess(it)
            }, {
                handleSignInFailure(it)
            })
            .addSubscription()
    }

    private fun handleSignInSuccess(iAuthenticationResult: IAuthenticationResult) {
        Timber.d("Sign in success")
        // Reloading is the only effect of success. The authentication result itself is not read.
        loadShops()
    }

    private fun handleSignInFailure(throwable: Throwable) {
        Timber.e(throwable, "Fail to sign in")
        state.value = ShopsState.DataUpdateFailed
        // The message comes from a fixed string resource, not from the throwable, so every sign-in
        // failure shows the same toast.
        event.value =
            Event(ShopsEvent.Error(com.dorrito.core.R.string.user_fail_to_authenticate.toToastErrorModel()))
    }

    fun handleIntent(intent: ShopIntent) {
        // OnSignInClicked is the only intent handled here, and it starts the sign-in flow.
        when (intent) {
            is ShopIntent.OnSignInClicked -> onSignInClicked()
        }
    }

}
