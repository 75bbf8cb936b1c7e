/*
 * Loads the events for the current language through EventsService, and leaves caching to the
 * LanguageBasedRepository base through CacheManager, under a key prefix and an expiration.
 * Failures are mapped by the EceExceptionConverter passed to that base. doFetch supplies the
 * remote load and reads the language provider on each call, so a language change reaches the next
 * fetch.
 */
package com.dorrito.events

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class EventsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val eventsService: EventsService,
    exceptionConverter: EceExceptionConverter
) : LanguageBasedRepository<Events>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    Events::class.java,
    exceptionConverter
) {

    override fun doFetch(): Observable<Events> {
        return eventsService.loadEvents(currentLanguage.get())
    }

    companion object {
        /**
         * 15 * 60 * 1000 = 900000, which is fifteen minutes when read as milliseconds.
         */
        private const val EXPIRATION = 15 * 60 * 1000L
        private const val KEY = "EVENTS_KEY-"
    }
}
