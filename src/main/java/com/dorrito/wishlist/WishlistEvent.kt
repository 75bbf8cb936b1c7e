/*
 * Besides deletion results and errors, most members are navigation targets. Four carry a
 * TileUiModel for the news-and-event, coupon, offer or teaser detail screen and one carries a
 * ShopUiModel. OpenUrl carries a URL, and OpenOffers and OpenHomeView are objects because they
 * carry no data.
 */
package com.dorrito.wishlist

import com.dorrito.core.error.ViewModelError
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.tiles.TileUiModel

/**
 * One-shot outcomes, wrapped in Event by the view model so each is acted on once.
 */
sealed class WishlistEvent {
    class DeleteSuccess(val uiList: List<WishUiModel>) : WishlistEvent()
    class Error(val viewModelError: ViewModelError) : WishlistEvent()
    class OpenNewsAndEventDetailsView(val uiModel: TileUiModel) : WishlistEvent()
    class OpenCouponDetailsView(val uiModel: TileUiModel) : WishlistEvent()
    class OpenOfferDetailsView(val uiModel: TileUiModel) : WishlistEvent()
    class OpenTeaserDetailsView(val uiModel: TileUiModel) : WishlistEvent()
    class OpenShopDetailsView(val uiModel: ShopUiModel) : WishlistEvent()
    object OpenOffers : WishlistEvent()
    class OpenUrl(val url: String) : WishlistEvent()
    object OpenHomeView : WishlistEvent()
}
