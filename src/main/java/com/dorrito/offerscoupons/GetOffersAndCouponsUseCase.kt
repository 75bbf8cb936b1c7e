/*
 * Joins offers, coupons, the wishlist and settings into one OffersCouponsModel stream that feeds
 * the offers tile screen. Every call to execute() returns a new combined Observable. A fresh value
 * from any source, such as a wish being added, produces a new model from the latest of all four.
 */
package com.dorrito.offerscoupons

import com.dorrito.coupons.Coupons
import com.dorrito.coupons.CouponsRepository
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.dorrito.wishlist.data.model.Wishlist

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4

import javax.inject.Inject

class GetOffersAndCouponsUseCase @Inject constructor(
    private val offersRepository: OffersRepository,
    private val couponsRepository: CouponsRepository,
    private val getWishlistUseCase: GetWishlistUseCase,
    private val settingsRepository: SettingsRepository
) {

    /**
     * An error from any source is passed on by combineLatest and terminates the combined stream.
     */
    fun execute(): Observable<OffersCouponsModel> {
        // No model is emitted until all four streams have produced a value.
        // distinctUntilChanged() suppresses only a model equal to the one emitted just before.
        return Observable.combineLatest<Offers, Coupons, Wishlist, Settings, OffersCouponsModel>(
            offersRepository.stream(),
            couponsRepository.stream(),
            getWishlistUseCase.execute(),
            settingsRepository.get(),
            Function4 { offers: Offers, coupons: Coupons, wishlist: Wishlist, settings: Settings ->
                OffersCouponsModel(offers, coupons, wishlist, settings) }
        ).distinctUntilChanged()
    }
}
