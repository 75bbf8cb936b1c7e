package de.dorrito.Mall91

import android.app.Application
import android.content.res.Resources
import com.dorrito.core.util.AppTheme
import com.google.gson.Gson
import com.veldazo.android.serviceprovider.annotations.ApiKey
import com.veldazo.annotations.AppId
import com.veldazo.commons.CurrentActivityHolder
import com.veldazo.data.cache.crypto.CryptoManager
import com.veldazo.data.cache.crypto.CryptoManagerNoOp
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import toothpick.config.Module

/**
 * Application-wide bindings: the application with its resources, Gson,
 * the date formatter of PntDate, the one AppTheme, the crypto manager and the app's id strings.
 */
class AppModule(application: MyApplication) : Module() {
    init {
        bind(Application::class.java).toInstance(application)
        bind(Resources::class.java).toInstance(application.resources)
        // A single Gson is shared; Gson instances are thread-safe.
        bind(Gson::class.java).toInstance(Gson())
        // A new formatter for each PntDate, since PntDate changes its pattern on every call.
        bind(SimpleDateFormat::class.java).toProviderInstance(SimpleDateFormatProvider())
        // singleton() keeps one AppTheme for the scope, built on first injection.
        bind(AppTheme::class.java).singleton()
        // Created now, so it follows the activities from the first one on (sign-in starts from it).
        bind(CurrentActivityHolder::class.java).toInstance(CurrentActivityHolder(application))
        bind(CryptoManager::class.java).toInstance(CryptoManagerNoOp())
        // Named with @AppId, so only injections that carry that qualifier get this string.
        bind(String::class.java).withName(AppId::class.java).toInstance(BuildConfig.APPLICATION_ID)
        // No API key is in the sources; CryptoManagerNoOp does not use it.
        bind(String::class.java).withName(ApiKey::class.java).toInstance("")
    }

    private class SimpleDateFormatProvider : Provider<SimpleDateFormat> {
        /**
         * Each call reads the default locale anew, so a locale change applies to later formatters.
         */
        override fun get() = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
