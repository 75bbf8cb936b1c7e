package com.dorrito.headerfooter

import com.dorrito.headerfooter.model.HeaderFooter
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Only delegates to the repository; nothing is mapped or filtered here.
 */
class GetHeaderFooterUseCase @Inject constructor(
    private val headerFooterRepository: HeaderFooterRepository
) {

    // The cached header/footer first, so the theme applies at once, then the fresh one.
    fun execute(): Observable<HeaderFooter> = headerFooterRepository.stream()
}
