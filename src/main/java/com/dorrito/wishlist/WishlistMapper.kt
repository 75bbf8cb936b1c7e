/*
 * Maps a Wishlist data model into the UI models for the wishlist screen. Each wish that is not
 * EMPTY becomes a WishUiModel carrying an image with an authorization header and a formatted date
 * range. The content block becomes an empty-state model only when both its description and its
 * actions are present. Date text comes from PntDate, and the image header comes from
 * AuthorizationBuilder.
 */
package com.dorrito.wishlist

import com.dorrito.core.model.ImageWithHeaderParams
import com.dorrito.core.util.AuthorizationBuilder
import com.dorrito.core.util.PntDate
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.dorrito.wishlist.data.model.Wishlist
import com.dorrito.wishlist.data.model.WishlistContent
import java.util.Date
import javax.inject.Inject

class WishlistMapper @Inject constructor(
    private val pntDate: PntDate,
    private val authorizationBuilder: AuthorizationBuilder
) {

    /**
     * A null wish list gives an empty list, and a missing description or missing actions make the
     * empty model null.
     */
    fun buildWishUiModel(wishlist: Wishlist): WishlistUiModel {
        val wishes = arrayListOf<WishUiModel>().apply {
            wishlist.wishlist
                ?.filter { it.itemType != WishType.EMPTY }
                ?.forEach { add(buildWishUiModel(it)) }
        }

        val empty = wishlist.content?.description?.let { description ->
            wishlist.content?.actions?.let { actions ->
                EmptyWishlistUiModel(description, buildActionUiModel(actions))
            }
        }
        return WishlistUiModel(wishes, empty)
    }

    private fun buildWishUiModel(wish: Wish): WishUiModel {
        val itemId = wish.itemId
        val detailId = wish.detailId
        val title = wish.title
        val subtitle = wish.subtitle
        val image = wish.image?.let {
            // A wish without an image gets no image params, and the header is read once, at
            // mapping time.
            ImageWithHeaderParams().apply {
                url = it
                header = authorizationBuilder.header
            }
        }
        val url = wish.url
        val description = wish.description
        val itemType = wish.itemType ?: WishType.EMPTY
        val dateInterval = getDateInterval(wish)

        return WishUiModel(
            itemId, itemType, detailId, url, image, title, subtitle, dateInterval,
            description
        )
    }

    // Start and end dates are given in epoch seconds
    private fun getDateInterval(wish: Wish): String {
        // A value of 0 counts as absent, and seconds are multiplied by 1000 because Date expects
        // milliseconds; with both dates set the result is "start - end", and with only the end set
        // it is the end date alone, with no dash.
        var startDateString = EMPTY_STR_DATE
        wish.startDate?.let {
            if (it != EMPTY_DATE) {
                startDateString = pntDate.formatDate(Date(it * 1000), "dd.MM.yy") ?: EMPTY_STR_DATE
            }
        }
        var endDateString = EMPTY_STR_DATE
        wish.endDate?.let {
            if (it != EMPTY_DATE) {
                // The dash depends on the formatted start text rather than on the raw start value,
                // so a start that fails to format also leaves out the dash.
                if (startDateString.isNotEmpty()) {
                    endDateString += " - "
                }
                endDateString += pntDate.formatDate(Date(it * 1000), "dd.MM.yy")
            }
        }
        return startDateString + endDateString
    }

    private fun buildActionUiModel(actions: List<WishlistContent.Action>): List<ActionUiModel> {
        // Actions that lack text or navigation are skipped, and the rest keep their input order.
        return arrayListOf<ActionUiModel>().apply {
            actions.forEach { action ->
                val actionUiModel =
                    action.text?.let { text -> action.navigation?.let { navigation -> ActionUiModel(text, navigation) } }
                actionUiModel?.let { model -> add(model) }
            }
        }
    }

    companion object {
        private const val EMPTY_DATE = 0L
        private const val EMPTY_STR_DATE = ""
    }
}
