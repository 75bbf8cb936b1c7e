/*
 * Provides two Glide extensions that load a model into the receiving ImageView. One forces an
 * override size and is bound to the Application. The other is bound to an Activity and can add
 * fitCenter, an error drawable and a placeholder.
 */
package com.dorrito.core.util

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

private const val DEFAULT_HEIGHT = 0
/**
 * Used with DEFAULT_HEIGHT as the default override size, so loadImage without sizes requests width
 * 20 and height 0.
 */
private const val DEFAULT_WIDTH = 20

/**
 * ImageView extension function to load custom size image.
 */
fun ImageView.loadImage(
    application: Application,
    url: String?,
    width: Int = DEFAULT_WIDTH,
    height: Int = DEFAULT_HEIGHT
) {
    // Glide.with(application) ties the request to the application lifetime, not to any activity.
    Glide.with(application)
        .load(url)
        .apply(RequestOptions().override(width, height))
        .into(this)
}

fun ImageView.load(
    activity: Activity?,
    url: Any,
    fitCenter: Boolean = false,
    fallbackResources: Int? = 0,
    placeHolderRes: Int? = 0
) {
    // A null activity skips the load entirely and leaves the view unchanged.
    activity?.let {
        val requestBuilder = Glide.with(it).load(url)
        if (fitCenter) {
            requestBuilder.fitCenter()
        }
        // Only null skips these options; the default 0 is non-null, so it is still passed to error
        // and placeholder.
        fallbackResources?.let { fallback ->
            requestBuilder.error(fallback)
        }
        placeHolderRes?.let { placeholder ->
            requestBuilder.placeholder(placeholder)
        }
        requestBuilder.into(this)
    }
}
