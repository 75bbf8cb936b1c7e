/*
 * Checks how WishlistMapper turns a Wishlist into UI models. It covers which wishes are kept and
 * what type they get, how start and end dates become one date string, how the access token in
 * GlobalPreferences reaches image requests, and when an empty-list model with its actions is
 * built. Every case builds wishes and actions with small helpers and reads one field of the
 * result.
 */
package com.dorrito.wishlist

import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.dorrito.wishlist.data.model.Wishlist
import com.dorrito.wishlist.data.model.WishlistContent
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishlistMapperTest {

    /**
     * A getter, so each use takes the mapper from the current injection tree, which is the new one
     * built after reset.
     */
    private val mapper get() = AppTestSupport.instance(WishlistMapper::class.java)

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun wish(type: WishType?, start: Long? = null, end: Long? = null, image: String? = null) = Wish().apply {
        // Every wish has the same item and detail ids, so the tests tell wishes apart only by
        // type, dates and image.
        itemId = 7; detailId = 70; itemType = type; startDate = start; endDate = end; this.image = image
    }

    /**
     * Date counts milliseconds, so the seconds are multiplied by 1000; for example 1_700_000_000 s
     * becomes 1_700_000_000_000 ms, formatted as dd.MM.yy in the default locale.
     */
    private fun day(seconds: Long) = SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(Date(seconds * 1000))

    private fun action(text: String?, navigation: String?) = WishlistContent.Action().apply {
        this.text = text; this.navigation = navigation
    }

    @Test
    fun emptyTypedWishesAreDroppedUntypedOnesKeptAsEmpty() {
        val wishes = mapper.buildWishUiModel(Wishlist().apply {
            wishlist = listOf(wish(WishType.EMPTY), wish(WishType.SHOP), wish(null))
        }).wishes

        // A wish typed EMPTY is dropped, a wish with a null type is kept with type EMPTY, and the
        // list keeps its order.
        assertEquals(listOf(WishType.SHOP, WishType.EMPTY), wishes.map { it.type })
        assertEquals(listOf(7, 7), wishes.map { it.uid })
        assertEquals(listOf(70, 70), wishes.map { it.detailId })
    }

    @Test
    fun datesShowStartDashEndLeavingOutZeroOrMissingOnes() {
        val start = 1_700_000_000L
        // The end is three days later: 3 × 86_400 = 259_200 seconds after the start.
        val end = start + 3 * 86_400
        val dates = mapper.buildWishUiModel(Wishlist().apply {
            wishlist = listOf(wish(WishType.EVENT, start, end), wish(WishType.EVENT, 0, end),
                wish(WishType.EVENT, start, 0), wish(WishType.SHOP, null, null))
        }).wishes.map { it.dateString }

        // Both dates give "start - end". A zero or missing date is left out together with the
        // dash, and no dates at all give an empty string.
        assertEquals(listOf("${day(start)} - ${day(end)}", day(end), day(start), ""), dates)
    }

    @Test
    fun imagesCarryTheSignedInUsersToken() {
        // The token must be set before mapping, because the mapper copies it into each image's
        // Authorization header.
        AppTestSupport.instance(GlobalPreferences::class.java).accessToken = "Bearer stub-user-1"
        val wishes = mapper.buildWishUiModel(Wishlist().apply {
            wishlist = listOf(wish(WishType.SHOP, image = "http://localhost/a.png"), wish(WishType.SHOP))
        }).wishes

        assertEquals("http://localhost/a.png", wishes[0].imageParams!!.url)
        assertEquals(mapOf("Authorization" to "Bearer stub-user-1"), wishes[0].imageParams!!.header)
        // A wish without an image gets no imageParams at all, not params with an empty URL.
        assertNull(wishes[1].imageParams)
    }

    @Test
    fun theEmptyStateNeedsTextAndActionsAndSkipsHalfActions() {
        fun empty(description: String?, actions: List<WishlistContent.Action>?) = mapper.buildWishUiModel(Wishlist().apply {
            content = WishlistContent().apply { this.description = description; this.actions = actions }
        }).emptyWishlistUi

        // Of the three actions, only the one with both text and navigation is kept.
        val model = empty("Nothing yet", listOf(action("Offers", "offers_screen"), action(null, "x"), action("Web", null)))!!
        assertEquals("Nothing yet", model.description)
        assertEquals(listOf(ActionUiModel("Offers", "offers_screen")), model.actionListModel)
        // A missing description, missing actions or missing content each leave emptyWishlistUi
        // null.
        assertNull(empty(null, listOf(action("Offers", "offers_screen"))))
        assertNull(empty("Nothing yet", null))
        assertNull(mapper.buildWishUiModel(Wishlist()).emptyWishlistUi)
    }
}
