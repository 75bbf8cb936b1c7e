package com.dorrito.contentpage

/**
 * One legal/info page of the content pages API, flattened with its place in the page tree.
 */
data class ContentPage(
    val key: String,
    val parentKey: String,
    val title: String?,
    val content: String?,
    val sortOrder: Int
)
