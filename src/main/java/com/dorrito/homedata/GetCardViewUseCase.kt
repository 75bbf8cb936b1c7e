package com.dorrito.homedata

import com.dorrito.content.AppContentRepository
import com.dorrito.headerfooter.HeaderFooterRepository
import com.dorrito.pagecontents.ContentModel
import com.dorrito.pagecontents.ContentPagesRepository

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

class GetCardViewUseCase @Inject constructor(
    private val contentPagesRepository: ContentPagesRepository,
    private val headerFooterRepository: HeaderFooterRepository,
    private val appContentRepository: AppContentRepository
) {
    /**
     * Builds the card view content from the three repository streams, combined into one model.
     */
    fun execute(): Observable<ContentModel> {
        // Load content valid page
        val pagesObservable = contentPagesRepository.getValid()
        val headerFooterObservable = headerFooterRepository.stream()
        val appContentObservable = appContentRepository.getValid()

        // Nothing is emitted until the pages, header/footer and app content sources have each
        // produced a value. After that, any new value from one of them rebuilds the model.
        // distinctUntilChanged() drops only a model equal to the previous emission.
        return Observable.combineLatest(
            pagesObservable,
            headerFooterObservable,
            appContentObservable,
            { pages, headerFooter, appContent ->
                ContentModel(pages, headerFooter, appContent)
            }).distinctUntilChanged()
    }
}
