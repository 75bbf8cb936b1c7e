package com.veldazo.kotlinextensions

import android.app.Activity
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads [url] (a String or a GlideUrl) into this view with Glide, tied to [activity] (to the view
 * when there is none). A non-zero [fallback] is shown when the url is null or the load fails.
 */
fun ImageView.loadImage(activity: Activity?, url: Any?, @DrawableRes fallback: Int = 0) {
    var request = glide(activity).load(url)
    // Zero means no fallback; otherwise the same drawable serves both a null url and a failed
    // load.
    if (fallback != 0) request = request.fallback(fallback).error(fallback)
    request.into(this)
}

/**
 * Loads [url] into this view with Glide, scaled to fit the view.
 */
fun ImageView.loadFitCenter(activity: Activity?, url: String?) {
    glide(activity).load(url).fitCenter().into(this)
}

/**
 * Glide.with(activity) ties the request to the activity's lifecycle.
 */
private fun ImageView.glide(activity: Activity?): RequestManager =
    if (activity != null) Glide.with(activity) else Glide.with(this)
