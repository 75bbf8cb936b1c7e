/*
 * Starts up the application. It records a static instance as soon as a base context is attached.
 * Then, in onCreate, it initialises Storo, opens the Toothpick application scope, installs the
 * feature modules, injects itself, and turns on crash, MSAL and Rx interrupt logging. The scope
 * field is set in onCreate and must not be read before then.
 */
package de.dorrito.Mall91

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.dorrito.blogs.BlogsModule
import com.dorrito.content.AppContentModule
import com.dorrito.content.ContentModule
import com.dorrito.core.CoreDataModule
import com.dorrito.coupons.CouponsModule
import com.dorrito.events.EventsModule
import com.dorrito.headerfooter.HeaderFooterModule
import com.dorrito.navigation.NavigationItemsModule
import com.dorrito.news.NewsModule
import com.dorrito.offerscoupons.OffersModule
import com.dorrito.orders.OrdersModule
import com.dorrito.pagecontents.ContentPagesModule
import com.dorrito.shops.ShopsModule
import com.dorrito.teasers.TeasersModule
import com.dorrito.user.UserModule
import com.dorrito.wishlist.data.WishlistModule
import com.microsoft.identity.client.Logger
import com.veldazo.data.cache.CacheManagerModule
import com.veldazo.di.DependencyInjector
import com.veldazo.logging.CrashLogging
import com.veldazo.rx.RxUtils
import com.veldazo.rx.RxUtilsModule

import de.dorrito.Mall91.init.CommonsModuleImpl
import de.dorrito.Mall91.init.CrashErrorsModule
import de.dorrito.Mall91.init.DefaultModule
import de.dorrito.Mall91.init.RetrofitServiceProviderModuleImpl
import de.dorrito.Mall91.init.StoroInitializer

import toothpick.Scope

class MyApplication : MultiDexApplication() {
    lateinit var scope: Scope

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set in attachBaseContext, which runs before onCreate, so code running during startup can
        // already reach the application through instance.
        instance = this
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        StoroInitializer().setup(this)
        // The scope is opened only after Storo setup. Modules must be installed before
        // scope.inject so that this object's bindings resolve.
        scope = DependencyInjector.openApplicationScope()
        installModules()
        scope.inject(this)
        CrashLogging.activateLogging(true)
        enableAzureLogging()
        RxUtils.initInterruptedExceptionsHandler()
    }

    private fun enableAzureLogging() {
        // The latest MSAL log message is kept in memory
        val logs = StringBuilder()
        // Each MSAL message replaces the previous one in a local builder that nothing else
        // references, so the text is never read and the builder does not grow.
        Logger.getInstance().setExternalLogger { logTag, messageLevel, message, containsPII ->
            logs.setLength(0)
            logs.append(message).append('\n')
        }
        // Messages with personal data are dropped; the others are also written to logcat.
        Logger.getInstance().setEnablePII(false)
        Logger.getInstance().setEnableLogcatLog(true)
    }


    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The application scope is released on every trim level that is reported, however mild.
        scope.release()
    }

    private fun installModules() {
        // The Retrofit base URL joins base_url, then topic_name, then a slash, so the topic string
        // also serves as a path segment. The same string is the Firebase topic that MainActivity
        // subscribes to.
        scope.installModules(
            AppContentModule(),
            AppModule(this),
            BlogsModule(),
            CacheManagerModule(),
            CommonsModuleImpl(),
            ContentModule(),
            ContentPagesModule(),
            CouponsModule(),
            CoreDataModule(),
            CrashErrorsModule(),
            DefaultModule(),
            EventsModule(),
            HeaderFooterModule(),
            NavigationItemsModule(),
            NewsModule(),
            OffersModule(),
            OrdersModule(),
            RetrofitServiceProviderModuleImpl(getString(R.string.base_url) + getString(R.string.topic_name) +"/"),
            RxUtilsModule(),
            ShopsModule(),
            TeasersModule(),
            UserModule(),
            WishlistModule()
        )
    }

    companion object {
        /**
         * Exposed to Java as a static accessor. It is null until attachBaseContext runs.
         */
        @JvmStatic
        var instance: MyApplication? = null
    }
}
