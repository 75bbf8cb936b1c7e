package com.dorrito.core.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the centre (environment) and the language to every request that does not name them yet.
 */
class UrlInterceptor(
    private val environment: String,
    private val language: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().apply {
            // A parameter the caller already set is kept. The default is added only when the
            // parameter is absent. Both defaults are fixed at construction.
            if (request.url.queryParameter(CENTER) == null) addQueryParameter(CENTER, environment)
            if (request.url.queryParameter(LANGUAGE) == null) addQueryParameter(LANGUAGE, language)
        }.build()
        // Only the URL is replaced; method, headers and body go on unchanged.
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        private const val CENTER = "center"
        private const val LANGUAGE = "language"
    }
}
