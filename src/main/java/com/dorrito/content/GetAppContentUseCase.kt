/*
 * Hands callers the app configuration stream from AppContentRepository.getValid.
 */
package com.dorrito.content

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetAppContentUseCase @Inject constructor(
    private val appContentRepository: AppContentRepository
) {

    fun execute(): Observable<AppContent> = appContentRepository.getValid()
}
