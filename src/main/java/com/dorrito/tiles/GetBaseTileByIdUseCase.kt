/*
 * Finds one tile by id by merging the coupon, event, news and offer repository streams into one
 * stream of items. It keeps only items whose uid, turned into a string, equals the id, and returns
 * the first such item as a one-item Observable.
 */
package com.dorrito.tiles

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.coupons.CouponsRepository
import com.dorrito.events.EventsRepository
import com.dorrito.news.NewsRepository
import com.dorrito.offerscoupons.OffersRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetBaseTileByIdUseCase @Inject constructor(
        private val newsRepository: NewsRepository,
        private val eventsRepository: EventsRepository,
        private val offersRepository: OffersRepository,
        private val couponsRepository: CouponsRepository
) {
    // Looks through coupons, events, news and offers for the first tile whose uid matches the id
    fun execute(id: String): Observable<out BaseNewsEvents> {
        // Merge subscribes to all four streams at once, so whichever match arrives first wins, not
        // the first source in the list. An item with a null uid never matches. If every source
        // completes with no match, firstOrError emits a NoSuchElementException.
        return Observable.merge(
            couponsRepository
                .stream()
                .filter { it.coupons?.isNotEmpty() == true }
                .flatMap { Observable.fromIterable(it.coupons ?: emptyList()) },
            eventsRepository
                .stream()
                .filter { it.events?.isNotEmpty() == true }
                .flatMap { Observable.fromIterable(it.events ?: emptyList()) },
            newsRepository
                .stream()
                .filter { it.news?.isNotEmpty() == true }
                .flatMap { Observable.fromIterable(it.news ?: emptyList()) },
            offersRepository
                .stream()
                .filter { it.offers?.isNotEmpty() == true }
                .flatMap { Observable.fromIterable(it.offers ?: emptyList()) }
        )
        .filter { it.uid?.toString() == id }
        .firstOrError()
        .toObservable()
    }
}
