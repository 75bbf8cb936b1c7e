package com.dorrito.core.model

/**
 * An image url together with the headers its request needs (e.g. the authorization).
 */
data class ImageWithHeaderParams(
    var url: String? = null,
    var header: Map<String, String> = emptyMap()
)
