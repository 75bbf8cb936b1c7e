/*
 * Configures the Storo cache: setup takes the application's internal files directory, and init
 * builds Storo there with a 40 MiB limit and a default Gson.
 */
package de.dorrito.Mall91.init

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import st.lowlevel.storo.StoroBuilder

class StoroInitializer {

    fun setup(application: Application) {
        val cacheDirectory = application.filesDir
        init(cacheDirectory)
    }

    private fun init(cacheDirectory: File) {
        // 40 MiB cache
        StoroBuilder.configure(41943040L)
            .setCacheDirectory(cacheDirectory)
            .setGsonInstance(gsonInstance)
            .initialize()
    }

    /**
     * A getter, so every read builds a new default Gson; init reads it once per configuration.
     */
    private val gsonInstance: Gson
        get() = GsonBuilder().create()

    companion object {
        const val DIRECTORY = "/storo_cache"
    }
}
