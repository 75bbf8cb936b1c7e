package de.dorrito.Mall91

import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer
import toothpick.Toothpick

/**
 * What the app tests share: the backend stand-in on the port R.string.base_url names, the start of
 * the app as the launcher does it, and a fresh Toothpick tree for each test (the scopes are static,
 * while Robolectric builds a new MyApplication for every test).
 */
object AppTestSupport {

    const val PORT = 8089
    private var backendStarted = false

    @JvmStatic
    @Synchronized
    fun startBackend() {
        if (!backendStarted) {
            try {
                BackendServer.start(PORT)
            } catch (e: java.net.BindException) {
                // A test of another Robolectric sandbox (other graphics mode or SDK) loaded its own
                // copy of these classes and serves the port already in this JVM.
            }
            backendStarted = true
        }
    }

    /** Call from @After. */
    @JvmStatic
    fun reset() {
        Toothpick.reset()
    }

    /** Runs the main looper until [done] holds; io work goes on in its own threads meanwhile. */
    @JvmStatic
    fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the app as the launcher does (with [launch], e.g. a notification's intent): the splash, then the MainActivity it opens. */
    @JvmStatic
    @JvmOverloads
    fun startApp(launch: Intent? = null): ActivityController<MainActivity> {
        startBackend()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup()
        var next: Intent? = null
        waitFor("the splash to open MainActivity") {
            next = shadowOf(splash.get()).nextStartedActivity
            next != null
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }
}
