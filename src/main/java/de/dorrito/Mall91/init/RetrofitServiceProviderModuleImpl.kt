/*
 * Binds the base URL, the name of the authorization header, the authenticator, and one
 * OkHttpClient and one Retrofit built by providers. RetrofitProvider takes the client from the
 * scope, so every service made from this Retrofit shares that client, its authenticator and the
 * interceptor that adds the authorization headers.
 */
package de.dorrito.Mall91.init

import android.app.Application
import com.dorrito.azure.ServiceAuthenticatorImpl
import com.dorrito.core.util.AuthorizationBuilder
import com.dorrito.core.util.OkHttpInitializer
import com.veldazo.android.serviceprovider.annotations.AuthorizationHeaderKey
import com.veldazo.android.serviceprovider.retrofit.ServiceAuthenticator
import de.dorrito.Mall91.providers.OkHttpClientBuilderProvider
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import toothpick.config.Module

/**
 * Provides the app's Retrofit (Gson, RxJava 3) for the given base URL, on one OkHttp client that
 * sends the signed-in user's token. The feature modules create their services from it.
 */
class RetrofitServiceProviderModuleImpl(baseUrl: String) : Module() {
    init {
        bind(String::class.java).withName(BASE_URL).toInstance(baseUrl)
        bind(String::class.java).withName(AuthorizationHeaderKey::class.java).toInstance(AUTHORIZATION_HEADER)
        bind(ServiceAuthenticator::class.java).to(ServiceAuthenticatorImpl::class.java)
        // providesSingleton makes Toothpick call each provider once and keep its result, so the
        // client and the Retrofit are built only once in the scope.
        bind(OkHttpClient::class.java).toProvider(OkHttpClientProvider::class.java).providesSingleton()
        bind(Retrofit::class.java).toProvider(RetrofitProvider::class.java).providesSingleton()
    }

    companion object {
        const val BASE_URL = "retrofitBaseUrl"
        private const val AUTHORIZATION_HEADER = "Authorization"
    }
}

internal class RetrofitProvider @Inject constructor(
    @Named(RetrofitServiceProviderModuleImpl.BASE_URL) private val baseUrl: String,
    private val okHttpClient: OkHttpClient
) : Provider<Retrofit> {
    override fun get(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
}

internal class OkHttpClientProvider @Inject constructor(
    private val application: Application,
    private val okHttpClientBuilderProvider: OkHttpClientBuilderProvider,
    private val authenticator: ServiceAuthenticator,
    private val authorizationHeaderInterceptor: AuthorizationHeaderInterceptor
) : Provider<OkHttpClient> {
    /**
     * The builder from OkHttpClientBuilderProvider, the header interceptor and the authenticator
     * are handed to OkHttpInitializer, which returns the finished client.
     */
    override fun get(): OkHttpClient = OkHttpInitializer(
        okHttpClientBuilderProvider.get(),
        listOf(authorizationHeaderInterceptor),
        authenticator
    ).getHttpClient(application)
}

/**
 * Adds the stored token ("Bearer …") to each request while a user is signed in.
 */
internal class AuthorizationHeaderInterceptor @Inject constructor(
    private val authorizationBuilder: AuthorizationBuilder
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // The header map is read on every request, so a token stored after sign-in is sent without
        // rebuilding the client; header() replaces any value of the same name, and an empty map
        // leaves the request as it was.
        authorizationBuilder.header.forEach { (key, value) -> request.header(key, value) }
        return chain.proceed(request.build())
    }
}
