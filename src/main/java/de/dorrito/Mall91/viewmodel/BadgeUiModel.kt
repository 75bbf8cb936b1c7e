package de.dorrito.Mall91.viewmodel

import com.dorrito.navigation.model.AppBarUiModel

/**
 * The wishlist count for the badge, with the bottom bar it belongs to.
 */
data class BadgeUiModel(val badgeNumber: Int, val appBarUiModel: AppBarUiModel)
