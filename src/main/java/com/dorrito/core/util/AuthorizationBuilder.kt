package com.dorrito.core.util

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.veldazo.android.serviceprovider.annotations.AuthorizationHeaderKey
import com.veldazo.commons.GlobalPreferences
import javax.inject.Inject

/**
 * Authorization of image requests with the signed-in user's token, as the API requests carry it.
 */
class AuthorizationBuilder @Inject constructor(
    private val globalPreferences: GlobalPreferences,
    @AuthorizationHeaderKey private val authorizationHeaderKey: String
) {

    /**
     * The authorization header, or no header when nobody is signed in. Read anew on each access.
     */
    val header: Map<String, String>
        get() {
            // The Glide Headers lambda also calls this at request time, so each image request
            // carries the token current at that moment.
            val accessToken = globalPreferences.accessToken
            // An empty token gives an empty map, never an empty header value.
            return if (accessToken.isEmpty()) emptyMap() else mapOf(authorizationHeaderKey to accessToken)
        }

    /**
     * A Glide model for [url] that adds the header when the image is requested; null without url.
     */
    fun getGlideUrl(url: String?): GlideUrl? =
        if (url.isNullOrEmpty()) null else GlideUrl(url, Headers { header })
}
