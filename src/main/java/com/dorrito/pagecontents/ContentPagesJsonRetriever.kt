/*
 * Reads the bundled page_contents.json asset into a string and parses it with Gson into
 * ContentPages, which ContentPagesRepository returns from getDefault.
 */
package com.dorrito.pagecontents

import android.app.Application
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class ContentPagesJsonRetriever @Inject constructor(private val application: Application, private val gson: Gson) {
    private fun getJsonFromAssets(fileName: String): String? {
        var inputStream: InputStream? = null
        try {
            inputStream = application.assets.open(fileName)
            val size = inputStream.available()

            val buffer = ByteArray(size)

            inputStream.read(buffer)
            // String(buffer) decodes the bytes with the platform default charset.
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            // On a read failure this returns null, and getContentPages then throws a
            // NullPointerException, as its declared type is non-null.
            return null
        } finally {
            // Runs on both success and failure; inputStream stays null if open threw, hence the
            // safe call.
            inputStream?.close()
        }
    }

    fun getContentPages(): ContentPages {
        val json = getJsonFromAssets("page_contents.json")
        return gson.fromJson(json, ContentPages::class.java)
    }
}
