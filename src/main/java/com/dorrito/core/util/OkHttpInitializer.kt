/*
 * Builds one OkHttpClient from the injected builder on the first getHttpClient call and caches it.
 * The authenticator is added only when the service-credentials flag is set. All network
 * interceptors follow, then a UrlInterceptor built from the environment and language string
 * resources. Later calls return the cached client and ignore their context.
 */
package com.dorrito.core.util

import android.content.Context
import com.dorrito.core.R
import com.dorrito.userservicecredentials.ServiceCredentials
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpInitializer (
    private val okHttpBuilder: OkHttpClient.Builder,
    private val networkInterceptors: List<Interceptor>,
    private val authenticator: Authenticator
) {

    private var _instance: OkHttpClient? = null

    fun getHttpClient(context: Context): OkHttpClient {
        // The builder is mutated in place, so this check keeps the interceptors and authenticator
        // from being added more than once.
        if (_instance == null) {
            if (ServiceCredentials.UseServiceCredentials) {
                okHttpBuilder.authenticator(authenticator)
            }
            networkInterceptors.forEach {
                okHttpBuilder.addNetworkInterceptor(it)
            }
            // Both values are read from the context's resources only on the first call, and the
            // client keeps them afterwards.
            val environment = context.resources.getString(R.string.topic_name)
            val language = context.resources.getString(R.string.default_lng_iso)
            okHttpBuilder.addInterceptor(
                UrlInterceptor(environment, language)
            )
            _instance = okHttpBuilder.build()
        }

        return _instance!!
    }

    companion object {
        const val CONNECT_TIMEOUT = 10
        const val READ_TIMEOUT = 30
    }

}
