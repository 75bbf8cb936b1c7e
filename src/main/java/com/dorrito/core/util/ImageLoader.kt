/*
 * Loads a URI into an ImageView with Coil, choosing the loader by the text after the last dot.
 * URIs ending in ".svg", matched case-insensitively, go to a shared loader that has an SVG decoder
 * and uses the injected OkHttpClient. All other URIs go to a default Coil loader. Both paths
 * enqueue an asynchronous request with crossfade, targeting the given view.
 */
package com.dorrito.core.util

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.widget.ImageView
import coil.ComponentRegistry
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import javax.inject.Inject
import okhttp3.OkHttpClient

class ImageLoader @Inject constructor(
    private val application: Application,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Lazy, so the SVG loader is built on the first SVG request and then reused for every later
     * one.
     */
    private val svgImageLoader by lazy {
        val imageLoader = coil.ImageLoader.Builder(application)
        val componentRegistry = ComponentRegistry.Builder()
        componentRegistry.add(SvgDecoder.Factory())
        val builtComponentRegistry = componentRegistry.build()

        imageLoader
            .components(
                builtComponentRegistry
            )
            .okHttpClient(okHttpClient)
            .build()
    }

    fun showImage(
        activity: Activity,
        container: ImageView,
        uri: String,
        useFetchSvg: Boolean
    ) {
        // An empty URI does nothing, which leaves the container's current image in place.
        if (!TextUtils.isEmpty(uri)) {
            // The extension is the text from the last dot. "a/b.SVG" gives ".SVG", which matches
            // case-insensitively. "b.svg?v=1" gives ".svg?v=1", which goes to the normal loader.
            // Without a dot the whole uri is compared.
            val extensionSubString: String =
                uri.substring(uri.lastIndexOf(URI_DELIMITER).coerceAtLeast(0))
            if (extensionSubString.equals(SVG_EXTENSION, true)) {
                loadSvg(container, uri)
            } else {
                loadNormalImage(container, uri)
            }
        }
    }

    /**
     * This request also disables hardware bitmaps, which the normal request does not.
     */
    private fun loadSvg(containerImageView: ImageView, uri: String) {
        val request: ImageRequest =
            ImageRequest.Builder(application)
                .data(uri)
                .target(containerImageView)
                .crossfade(true)
                .allowHardware(false)
                .build()
        svgImageLoader.enqueue(request)
    }

    private fun loadNormalImage(containerImageView: ImageView, uri: String) {
        val request: ImageRequest =
            ImageRequest.Builder(application)
                .data(uri)
                .target(containerImageView)
                .crossfade(true)
                .build()
        // A new default coil.ImageLoader is created on every call. It has neither the injected
        // OkHttpClient nor the SVG decoder.
        val coilLoader = coil.ImageLoader(application)
        coilLoader.enqueue(request)
    }

    companion object {
        /**
         * Passed to lastIndexOf; when no dot is found, coerceAtLeast(0) makes the whole URI the
         * compared extension.
         */
        private const val URI_DELIMITER = "."
        private const val SVG_EXTENSION = ".svg"
    }
}
