/*
 * Inputs that NewsEventsMapper merges: news, events, the wishlist, and the settings holding
 * displayWishlist.
 */
package com.dorrito.newsevents

import com.dorrito.events.Events
import com.dorrito.news.News
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wishlist

data class NewsEventsModel(
    val news: News,
    val events: Events,
    val wishlist: Wishlist,
    val settings: Settings
)
