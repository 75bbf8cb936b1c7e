package de.dorrito.Mall91.model

/**
 * One blog entry of the blog list.
 */
data class BlogUiModel(
    val uid: Int?,
    val title: String?,
    val abstract: String?,
    val image: String?,
    val link: String?
)
