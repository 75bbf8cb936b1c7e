package com.dorrito.blogs

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Holds no cache of its own; caching lives in BlogsRepository.
 */
class GetBlogsUseCase @Inject constructor(private val blogsRepository: BlogsRepository) {

    // A valid cached list is reused; otherwise the blogs are loaded and stored.
    fun execute(): Observable<Blogs> = blogsRepository.getValid()
}
