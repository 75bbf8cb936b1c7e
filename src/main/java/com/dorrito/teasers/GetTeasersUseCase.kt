package com.dorrito.teasers

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Subscribers may get two emissions, so they should redraw on each one.
 */
class GetTeasersUseCase @Inject constructor(private val teasersRepository: TeasersRepository) {

    // Cached teasers first, then the fresh ones.
    fun execute(): Observable<Teasers> = teasersRepository.stream()
}
