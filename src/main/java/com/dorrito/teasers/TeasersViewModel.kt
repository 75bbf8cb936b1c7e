/*
 * Loads teasers for the tile screen: it optionally logs an analytics event, fetches Teasers
 * through GetTeasersUseCase, and maps contentTeasers to tile UI models of type TEASER. State
 * changes go through the inherited state LiveData. The subscription is registered with the base
 * class through addSubscription.
 */
package com.dorrito.teasers

import android.app.Application
import com.dorrito.azure.LoginUseCase
import com.dorrito.core.error.WishlistErrorMapperProvider
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TilesState
import com.dorrito.tiles.TilesViewModel
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.rx.RxUtils
import javax.inject.Inject

class TeasersViewModel @Inject constructor(
    application: Application,
    private val tileMapper: TileMapper,
    addWishUseCase: AddWishUseCase,
    deleteWishUseCase: DeleteWishUseCase,
    loginUseCase: LoginUseCase,
    private val getTeasersUseCase: GetTeasersUseCase,
    private val firebaseAnalytics: FirebaseAnalytics,
    wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : TilesViewModel(
    application, tileMapper, addWishUseCase, deleteWishUseCase, loginUseCase, wishlistErrorMapperProvider
) {

    override fun onScreenLoad(title: String?) {
        // An analytics event is logged only when a title is given, and the load runs either way.
        title?.let {
            firebaseAnalytics.logEvent(title, null)
        }
        retrieveData(title)
    }

    override fun retrieveData(title: String?) {
        addSubscription(
            getTeasersUseCase.execute()
                .map {
                    // Maps every fetched result to a list of TEASER tile UI models before the
                    // result reaches the subscriber.
                    tileMapper.buildUiModelList(
                        it.contentTeasers,
                        TileType.TEASER,
                        null
                    )
                }
                .compose(RxUtils.applyDefaultSchedulersDelayError())
                .doOnSubscribe { state.postValue(TilesState.Loading) }
                .subscribe({ uiList -> handleSuccess(uiList, title) }, ::handleFailure)
        )
    }
}
