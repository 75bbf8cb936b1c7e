/*
 * Gson-mapped navigation config: a menu holding quick, icon and normal link lists, plus a tab bar
 * list. Every link class gets text, action and content from BaseLink, and icon-bearing ones add
 * icon through BaseIconLink. The @Expose marks only take effect when Gson is built to exclude
 * fields without them.
 */
package com.dorrito.navigation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NavigationItems : Serializable {
    companion object {
        const val WISHLIST_APP_BAR_KEY = "wishlist_screen"
        const val ACCOUNT_APP_BAR_KEY = "account_screen"
    }

    @SerializedName("menu")
    @Expose
    var menu: Menu? = null

    /**
     * Mutable, unlike the quick and normal lists, so callers can add or remove tab entries in
     * place.
     */
    @SerializedName("tab_bar")
    @Expose
    var tabBar: MutableList<TabBar>? = null

    open class BaseLink {
        @SerializedName("text")
        @Expose
        var text: String? = null

        @SerializedName("action")
        @Expose
        var action: String? = null

        @SerializedName("content")
        @Expose
        var content: String? = null
    }

    open class BaseIconLink : BaseLink() {
        @SerializedName("icon")
        @Expose
        var icon: String? = null
    }

    class TabBar : BaseIconLink()

    class Menu {
        @SerializedName("quick_links")
        @Expose
        var quickLinks: List<QuickLink>? = null

        @SerializedName("icon_links")
        @Expose
        var iconLinks: MutableList<IconLink>? = null

        @SerializedName("normal_links")
        @Expose
        var normalLinks: List<NormalLink>? = null

        class QuickLink : BaseIconLink()
        class IconLink : BaseIconLink()
        /**
         * Sub-links are plain BaseLink, so a nested entry has no icon and cannot hold its own
         * sub_links.
         */
        class NormalLink : BaseLink() {
            @SerializedName("sub_links")
            @Expose
            var subLinks: List<BaseLink>? = null
        }
    }
}
