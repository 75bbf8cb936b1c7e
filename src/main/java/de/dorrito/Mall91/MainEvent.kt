/*
 * Closed set of events that MainActivity acts on: tile detail screens, a navigation id, a URL tab,
 * and Finish, which closes the activity only through the error callback.
 */
package de.dorrito.Mall91

import com.dorrito.navigation.model.AppBarUiModel
import com.dorrito.tiles.TileUiModel

sealed class MainEvent {
    data class Navigate(val navId: Int) : MainEvent()
    data class NavigateUrl(val tabUiModel: AppBarUiModel.TabBarUi) : MainEvent()
    data class OpenOfferDetailsFragment(val uiModel: TileUiModel) : MainEvent()
    data class OpenCouponDetailsFragment(val uiModel: TileUiModel) : MainEvent()
    data class OpenNewsDetailsFragment(val uiModel: TileUiModel) : MainEvent()
    data class OpenTeaserDetailsFragment(val uiModel: TileUiModel) : MainEvent()

    object Finish : MainEvent()
}
