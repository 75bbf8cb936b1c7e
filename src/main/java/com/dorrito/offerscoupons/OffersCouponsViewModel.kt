/*
 * Runs the offers and coupons tile screen. onScreenLoad records an analytics event and calls
 * retrieveData, which subscribes to GetOffersAndCouponsUseCase, turns each model into tiles with
 * OffersCouponsMapper and reports results or errors to the TilesViewModel base.
 */
package com.dorrito.offerscoupons

import android.app.Application

import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TilesState
import com.dorrito.tiles.TilesViewModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.rx.RxUtils

import javax.inject.Inject

class OffersCouponsViewModel @Inject constructor(
    application: Application,
    tileMapper: TileMapper,
    addWishUseCase: AddWishUseCase,
    deleteWishUseCase: DeleteWishUseCase,
    loginUseCase: LoginUseCase,
    private val getOffersAndCouponsUseCase: GetOffersAndCouponsUseCase,
    private val mapper: OffersCouponsMapper,
    private val firebaseAnalytics: FirebaseAnalytics,
    wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : TilesViewModel(
    application, tileMapper, addWishUseCase, deleteWishUseCase, loginUseCase, wishlistErrorMapperProvider
) {
    override fun onScreenLoad(title: String?) {
        title?.let {
            // The title doubles as the event name with no parameters; without a title only the
            // load runs.
            firebaseAnalytics.logEvent(it, null)
        }
        retrieveData(title)
    }

    override fun retrieveData(title: String?) {
        val disposable =
            getOffersAndCouponsUseCase.execute()
                .map { list -> mapper.buildUiModelList(list) }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { state.postValue(TilesState.Loading) }
                .subscribe(
                    { uiList ->
                        handleSuccess(uiList, title)
                    },
                    { throwable ->
                        handleFailure(throwable)
                    }
                )

        // Registered with the base class; each retrieveData call adds another live subscription.
        addSubscription(disposable)
    }
}
