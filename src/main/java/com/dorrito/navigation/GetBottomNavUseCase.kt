package com.dorrito.navigation

import com.dorrito.navigation.model.BottomNavModel
import com.dorrito.wishlist.data.GetWishlistUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import javax.inject.Inject

import timber.log.Timber

class GetBottomNavUseCase @Inject constructor(
        private val getNavigationItemsUseCase: GetNavigationItemsUseCase,
        private val getWishlistUseCase: GetWishlistUseCase
) {
    fun execute(): Observable<BottomNavModel> {
        // combineLatest emits a model for each new value on either side, once both have produced
        // one. An error on either side ends the stream.
        return Observable.combineLatest(
                getNavigationItemsUseCase.execute()
                    .doOnError { Timber.e(it, "Error in GetNavigationItemsUseCase") },
                getWishlistUseCase.execute(),
                BiFunction { navigationItems, wishlist ->
                    BottomNavModel(navigationItems, wishlist)
                })
    }
}
