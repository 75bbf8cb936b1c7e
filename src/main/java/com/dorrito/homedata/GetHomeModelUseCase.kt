package com.dorrito.homedata

import com.dorrito.coupons.CouponsRepository
import com.dorrito.events.EventsRepository
import com.dorrito.news.NewsRepository
import com.dorrito.offerscoupons.OffersRepository
import com.dorrito.settings.GetSettingsUseCase
import com.dorrito.wishlist.data.GetWishlistUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function6

import javax.inject.Inject

class GetHomeModelUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
    private val eventsRepository: EventsRepository,
    private val offersRepository: OffersRepository,
    private val couponsRepository: CouponsRepository,
    private val getWishlistUseCase: GetWishlistUseCase,
    private val getSettingsUseCase: GetSettingsUseCase
) {

    fun execute(): Observable<HomeModel> {
        // No HomeModel is emitted until all six sources have emitted at least once. A source that
        // never emits blocks the whole home model. An error from any source ends the stream.
        // distinctUntilChanged() drops only a model equal to the one just emitted, so a source
        // that returns to an earlier state still updates the home model.
        return Observable.combineLatest(
            couponsRepository.stream(),
            eventsRepository.stream(),
            newsRepository.stream(),
            offersRepository.stream(),
            getWishlistUseCase.execute(),
            getSettingsUseCase.execute(),
            Function6 { coupons, events, news, offers, wishlist, settings ->
                HomeModel(coupons, events, news, offers, wishlist, settings)
            }
        ).distinctUntilChanged()
    }
}
