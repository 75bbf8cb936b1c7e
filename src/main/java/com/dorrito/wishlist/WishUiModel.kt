package com.dorrito.wishlist

import com.dorrito.core.model.ImageWithHeaderParams
import com.dorrito.wishlist.data.model.WishType

/**
 * One wish as the list shows it; uid is the wish's own id (used to delete it), detailId the uid of
 * the wished shop or tile.
 */
data class WishUiModel(
    val uid: Int?,
    val type: WishType,
    val detailId: Int?,
    val url: String?,
    val imageParams: ImageWithHeaderParams?,
    val title: String?,
    val subtitle: String?,
    val dateString: String,
    val description: String?
)
