/*
 * Supplies page contents for the current language, with the service as the remote source and the
 * bundled JSON asset as the default value. The constructor hands the expiration, key prefix, cache
 * manager, language provider and class type to LanguageBasedRepository.
 */
package com.dorrito.pagecontents

import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ContentPagesRepository @Inject constructor(cacheManager: CacheManager,
                                                 @CurrentLanguage private val currentLanguage: Provider<String>,
                                                 private val contentPagesService: ContentPagesService,
                                                 private val contentPagesJsonRetriever: ContentPagesJsonRetriever) :
    LanguageBasedRepository<ContentPages>(EXPIRATION, KEY, cacheManager, currentLanguage, ContentPages::class.java) {

    override fun getDefault(): ContentPages  {
        // The asset is read and parsed synchronously on whichever thread calls this.
        return contentPagesJsonRetriever.getContentPages()
    }

    override fun doFetch(): Observable<ContentPages> {
        // The language is read from the Provider at each fetch, so this singleton picks up a
        // changed language on the next fetch.
        return contentPagesService.loadContentPages(currentLanguage.get())
    }

    companion object {
        /**
         * The product is 900000, computed as Int before widening, the same value
         * AttachmentsRepository uses.
         */
        private const val EXPIRATION = (15 * 60 * 1000).toLong()
        private const val KEY = "CONTENT_PAGES_KEY-"
    }
}
