package com.dorrito.home

import androidx.annotation.StringRes
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.model.PageTab
import com.dorrito.tiles.TileUiModel

/**
 * One-off actions of the home screen: navigation and errors.
 */
sealed class HomeEvent {
    /**
     * Plain classes, not data classes: two events with the same tile are not equal.
     */
    class OpenCouponDetails(val uiModel: TileUiModel) : HomeEvent()

    /**
     * [title] is the string resource of the detail screen's title; null opens it without one.
     */
    class OpenNewsOfferDetails(@StringRes val title: Int?, val uiModel: TileUiModel) : HomeEvent()
    class LoadContentPage(val pageTab: PageTab) : HomeEvent()
    class Error(val viewModelError: ViewModelError) : HomeEvent()
    /**
     * Objects: every occurrence is the same instance.
     */
    object OpenOffers : HomeEvent()
    object OpenShops : HomeEvent()
    object OpenNewsAndEvents : HomeEvent()
}
