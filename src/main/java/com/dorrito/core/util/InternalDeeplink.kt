package com.dorrito.core.util

import android.net.Uri

/**
 * A screen of the app reachable by deeplink. [build] gives its URI, `mall91://<destination>?<argument>=<value>&…`,
 * which matches the `<deepLink>` of the destination in the navigation graph of its module; the
 * argument names are the keys the target fragment reads. Null and empty values are left out, so
 * the destination's default applies.
 */
sealed class InternalDeeplink(private val destination: String) {

    /**
     * Pairs in the order they appear in the query. The default is none, so the URI has no query
     * part.
     */
    protected open val arguments: List<Pair<String, Any?>>
        get() = emptyList()

    fun build(): String {
        val query = arguments
            .filter { (_, value) -> value != null && value.toString().isNotEmpty() }
            .joinToString("&") { (name, value) -> name + "=" + encode(value.toString()) }
        return if (query.isEmpty()) "$SCHEME$destination" else "$SCHEME$destination?$query"
    }

    /**
     * Content page in a web view (content_navigation).
     */
    data class ContentDeeplink(
        val key: String? = null,
        val parentKey: String? = null,
        val sourceId: String? = null,
        val title: String,
        val url: String? = null,
        val languageIso: String? = null,
        val pageType: String? = null,
        val hideBackButton: Boolean = false,
        val allowInitialRedirect: Boolean = false,
        val isOpeningHours: Boolean = false,
        val enableWebViewNativeZoom: Boolean = false
    ) : InternalDeeplink("content") {
        /**
         * An empty title is left out just like a null one, although title is required.
         */
        override val arguments
            get() = listOf(
                "key" to key,
                "parentKey" to parentKey,
                "sourceId" to sourceId,
                "title" to title,
                "url" to url,
                "languageIso" to languageIso,
                "pageType" to pageType,
                "hideBackButton" to hideBackButton,
                "allowInitialRedirect" to allowInitialRedirect,
                "isOpeningHours" to isOpeningHours,
                "enableWebViewNativeZoom" to enableWebViewNativeZoom
            )
    }

    /**
     * Detail of a news item, event, offer or coupon (tiles_navigation); [status] is its type.
     */
    data class EventDetailDeeplink(val uid: Int, val status: String, val title: String?) :
        InternalDeeplink("tiles/detail") {
        /**
         * These keys are upper case, unlike those of ContentDeeplink. The target reads them by
         * exactly these names.
         */
        override val arguments
            get() = listOf("TILE_ID" to uid, "TILE_TYPE" to status, "TITLE" to title)
    }

    data class ShopDetailDeeplink(val uid: Int) : InternalDeeplink("shops/detail") {
        override val arguments
            get() = listOf("SHOP_ID" to uid)
    }

    data class ShopsDeeplink(val title: String) : InternalDeeplink("shops") {
        override val arguments
            get() = listOf("TITLE" to title)
    }

    data class NewsDeeplink(val title: String) : InternalDeeplink("news") {
        override val arguments
            get() = listOf("TITLE" to title)
    }

    data class OffersDeeplink(val title: String) : InternalDeeplink("offers") {
        override val arguments
            get() = listOf("TITLE" to title)
    }

    /**
     * Lower-case "title" here, unlike the "TITLE" of the other list screens.
     */
    data class CenterInfoDeeplink(val title: String) : InternalDeeplink("centerinfo") {
        override val arguments
            get() = listOf("title" to title)
    }

    /**
     * Legal page of the menu (detail_navigation).
     */
    data class DetailDeeplink(val menuAction: String, val submenuAction: String?) :
        InternalDeeplink("detail") {
        /**
         * Same keys as DataProtectionDeeplink; only the path differs. A null submenuAction leaves
         * out subkey.
         */
        override val arguments
            get() = listOf("key" to menuAction, "subkey" to submenuAction)
    }

    data class DataProtectionDeeplink(val menuAction: String, val submenuAction: String?) :
        InternalDeeplink("detail/dataprotection") {
        override val arguments
            get() = listOf("key" to menuAction, "subkey" to submenuAction)
    }

    /**
     * The dark-site alert of the centre (app_navigation).
     */
    data class DarkSiteDeeplink(
        val title: String?,
        val text: String?,
        val buttonText: String?,
        val isActive: Boolean
    ) : InternalDeeplink("darksite") {
        /**
         * isActive is always written, as "true" or "false".
         */
        override val arguments
            get() = listOf("title" to title, "text" to text, "buttonText" to buttonText, "isActive" to isActive)
    }

    /**
     * The code scanner (app_navigation).
     */
    object LivePreviewDeeplink : InternalDeeplink("livepreview")

    companion object {
        /**
         * Prefix of every built URI; build adds no slash after it.
         */
        const val SCHEME = "mall91://"

        /**
         * Navigation 2.3 decodes a query value twice (Uri.getQueryParameter, then Uri.decode), so
         * it is encoded twice to arrive unchanged.
         */
        private fun encode(value: String): String = Uri.encode(Uri.encode(value))
    }
}
