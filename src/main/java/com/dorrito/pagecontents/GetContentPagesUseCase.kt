package com.dorrito.pagecontents

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Only delegates to the repository singleton. All caching and fallback logic lives there.
 */
class GetContentPagesUseCase @Inject constructor(
    private val contentPagesRepository: ContentPagesRepository
) {

    // Falls back to the bundled pages when nothing valid is cached and the load fails.
    fun execute(): Observable<ContentPages> = contentPagesRepository.getOrDefault()
}
