/*
 * Supplies a newly configured OkHttp builder on each get(). It sets read and connect timeouts in
 * seconds from OkHttpInitializer, adds a Stetho network interceptor and adds an application
 * interceptor that rebuilds each request.
 */
package de.dorrito.Mall91.providers

import com.dorrito.core.util.OkHttpInitializer
import com.facebook.stetho.okhttp3.StethoInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient

class OkHttpClientBuilderProvider @Inject constructor() : Provider<OkHttpClient.Builder> {

    override fun get(): OkHttpClient.Builder {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder
            .readTimeout(OkHttpInitializer.READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(OkHttpInitializer.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor { chain ->
                val original = chain.request()
                val originalHttpUrl = original.url
                // newBuilder().build() with no edits gives an equal URL, so the request goes on
                // unchanged.
                val url = originalHttpUrl.newBuilder().build()
                val request = original.newBuilder().url(url).build()
                return@addInterceptor chain.proceed(request)
            }
        // The builder is returned unbuilt, so callers can add settings before build().
        return okHttpClientBuilder
    }
}
