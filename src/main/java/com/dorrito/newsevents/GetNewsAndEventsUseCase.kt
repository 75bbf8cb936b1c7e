/*
 * Merges four live sources (news, events, the wishlist and settings) into one NewsEventsModel
 * stream, which the news and events screen turns into tiles. Each call to execute() builds a new
 * combined Observable. A fresh value from any source yields a new model built from the latest of
 * all four, so a wishlist or settings change rebuilds the screen.
 */
package com.dorrito.newsevents

import com.dorrito.events.Events
import com.dorrito.events.EventsRepository
import com.dorrito.news.News
import com.dorrito.news.NewsRepository
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.dorrito.wishlist.data.model.Wishlist

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4

import javax.inject.Inject

class GetNewsAndEventsUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
    private val eventsRepository: EventsRepository,
    private val getWishlistUseCase: GetWishlistUseCase,
    private val settingsRepository: SettingsRepository
) {

    /**
     * If any of the four sources errors, combineLatest passes that error on and the whole stream
     * ends.
     */
    fun execute(): Observable<NewsEventsModel> {
        // combineLatest emits nothing until every source has emitted once; distinctUntilChanged()
        // then drops only a model equal to the previous one.
        return Observable.combineLatest<News, Events, Wishlist, Settings, NewsEventsModel>(
            newsRepository.stream(),
            eventsRepository.stream(),
            getWishlistUseCase.execute(),
            settingsRepository.get(),
            Function4 { news, events, wishlist, settings ->
                NewsEventsModel(news, events, wishlist, settings)
            }
        ).distinctUntilChanged()
    }
}
