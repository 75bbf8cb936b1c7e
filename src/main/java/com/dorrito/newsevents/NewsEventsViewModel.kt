/*
 * Drives the news and events tile screen. onScreenLoad logs an analytics event and starts loading.
 * retrieveData subscribes to GetNewsAndEventsUseCase, maps each combined model to a UI list with
 * NewsEventsMapper and hands results or errors to the TilesViewModel base. The subscription stays
 * open, so each later model refreshes the tiles again.
 */
package com.dorrito.newsevents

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

class NewsEventsViewModel @Inject constructor(
        application: Application,
        tileMapper: TileMapper,
        addWishUseCase: AddWishUseCase,
        deleteWishUseCase: DeleteWishUseCase,
        loginUseCase: LoginUseCase,
        private val getNewsAndEventsUseCase: GetNewsAndEventsUseCase,
        private val mapper: NewsEventsMapper,
        private val firebaseAnalytics: FirebaseAnalytics,
        wishlistErrorMapperProvider: WishlistErrorMapperProvider
) : TilesViewModel(
        application, tileMapper, addWishUseCase, deleteWishUseCase, loginUseCase, wishlistErrorMapperProvider
) {
    override fun onScreenLoad(title: String?) {
        title?.let {
            // The screen title itself is the event name, sent with no parameters; a null title
            // logs nothing but still loads.
            firebaseAnalytics.logEvent(it, null)
        }
        retrieveData(title)
    }

    override fun retrieveData(title: String?) {
        val disposable =
                getNewsAndEventsUseCase.execute()
                        .map { newsEvents ->
                            mapper.buildNewsEventsUiModelList(newsEvents)
                        }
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

        addSubscription(disposable)
    }
}
