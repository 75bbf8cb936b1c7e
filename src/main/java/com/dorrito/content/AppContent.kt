/*
 * Gson model for the app's remote content: company data, per-language content and style settings,
 * all nullable and filled from JSON keys. The root AppContent holds a list of Language entries and
 * one Styles object. Each Language holds its own alerts, navigation and tabs, and Navigation in
 * turn holds main, meta and teaser menus plus page groups. Most nested types are inner classes, so
 * every instance keeps a hidden reference to an outer AppContent. Java-serializing such an
 * instance therefore also serializes that outer object.
 */
package com.dorrito.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Root object of the content JSON; any key missing from the JSON leaves its property null.
 */
class AppContent : Serializable {

    @SerializedName("company")
    @Expose
    var company: String? = null

    @SerializedName("baseURL")
    @Expose
    var baseURL: String? = null

    @SerializedName("centerShortName")
    @Expose
    var centerShortName: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber: String? = null

    @SerializedName("rootPageID")
    @Expose
    var rootPageID: Int? = null

    @SerializedName("stageImage")
    @Expose
    var stageImage: String? = null

    /**
     * The JSON key is the singular "language", but the property is plural and holds one Language
     * entry per language.
     */
    @SerializedName("language")
    @Expose
    var languages: List<Language>? = null

    @SerializedName("styles")
    @Expose
    var styles: Styles? = null

    /**
     * Single alert for a language; alertId stays null when the key is absent.
     */
    inner class Alert : Serializable {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("alertId")
        @Expose
        var alertId: Int? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

    }

    /**
     * Shared navigation entry fields. MetaNavi and Tab reuse these so both parse the same keys.
     */
    open inner class BaseNavi : Serializable {

        /**
         * Android and iOS icons are kept as separate active and inactive values, so one entry
         * carries four icon strings.
         */
        @SerializedName("iconAndroidActive")
        @Expose
        var iconAndroidActive: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("iconIOSInactive")
        @Expose
        var iconIOSInactive: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("iconAndroidInactive")
        @Expose
        var iconAndroidInactive: String? = null

        @SerializedName("iconIOSActive")
        @Expose
        var iconIOSActive: String? = null

        /**
         * Nullable, so an entry without a sortID key has null here rather than 0.
         */
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

    }

    /**
     * Content for one language. The lists here hold the alerts, navigation and tabs for that
     * language. Not inner, so Gson builds it through its constructor and the defaults below hold.
     */
    class Language : Serializable {

        @SerializedName("langID")
        @Expose
        var langID: Int? = null

        /**
         * Non-null String with a fallback value; a JSON value for this key replaces it.
         */
        @SerializedName("openingHoursUrl")
        @Expose
        var openingHoursUrl: String = "https://staging.example/das-center/oeffnungszeiten/"

        @SerializedName("helpFaqPageUrl")
        @Expose
        var helpFaqPageUrl: String = "https://shop.example/faq/"

        @SerializedName("lang")
        @Expose
        var lang: String? = null

        /**
         * Nullable, so a missing key gives null, which is distinct from an explicit false.
         */
        @SerializedName("isDefault")
        @Expose
        var isDefault: Boolean? = null

        /**
         * Alerts for this language only; switching language means reading another Language's list.
         */
        @SerializedName("alert")
        @Expose
        var alert: List<Alert>? = null

        @SerializedName("navigation")
        @Expose
        var navigation: List<Navigation>? = null

        /**
         * Tab entries are BaseNavi fields under a different type name.
         */
        @SerializedName("tab")
        @Expose
        var tab: List<Tab>? = null

    }

    /**
     * Colors and font size for the main navigation; Styles holds a list of these under
     * "mainNavigation".
     */
    inner class MainNavigation : Serializable {

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

    }

    inner class MainNavi : Serializable {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        /**
         * Non-null with a false default; an entry without the key counts as shown in the app.
         */
        @SerializedName("hideInApp")
        @Expose
        var hideInApp: Boolean = false

        /**
         * Declared val, so Kotlin code can read appKey but not assign it.
         */
        @SerializedName("appKey")
        @Expose
        val appKey: String? = null

        @SerializedName("subnavi")
        @Expose
        var subnavi: List<SubNavi>? = null


        /**
         * Kotlin names the property getter getHideInApp, so this separate is-prefixed accessor
         * does not clash with it; it returns the stored flag unchanged.
         */
        fun isHideInApp(): Boolean {
            return hideInApp
        }

    }

    inner class MetaNavigation : Serializable {

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

    }

    /**
     * Adds no fields of its own; Gson also reads inherited fields, so it parses every BaseNavi
     * key.
     */
    inner class MetaNavi : BaseNavi()

    /**
     * One language's navigation, split into four independent lists that may each be null.
     */
    inner class Navigation : Serializable {

        @SerializedName("mainnavi")
        @Expose
        var mainnavi: List<MainNavi>? = null

        @SerializedName("pages")
        @Expose
        var pages: List<Page>? = null

        @SerializedName("metanavi")
        @Expose
        var metanavi: List<MetaNavi>? = null

        @SerializedName("teasernavi")
        @Expose
        var teasernavi: List<TeaserNavi>? = null

    }

    /**
     * A titled group of pages. Its "page" key holds the PageEntry list.
     */
    inner class Page : Serializable {

        @SerializedName("page")
        @Expose
        var page: List<PageEntry>? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

    }

    /**
     * One page inside a Page group; body carries the page content as a single string.
     */
    inner class PageEntry : Serializable {

        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("body")
        @Expose
        var body: String? = null

    }

    /**
     * Style for the "pages" key in Styles. It has the same fields as PageStyle, kept apart because
     * the JSON keys differ.
     */
    inner class PagesStyle : Serializable {

        @SerializedName("fontColor")
        @Expose
        var fontColor: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

    }

    /**
     * Style for the "page" key in Styles. It has the same fields as PagesStyle.
     */
    inner class PageStyle : Serializable {

        @SerializedName("fontColor")
        @Expose
        var fontColor: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

    }

    /**
     * Nested rather than inner, like Language, so it needs no outer AppContent instance.
     */
    class Styles : Serializable {

        @SerializedName("font")
        @Expose
        var font: String? = null

        /**
         * Gson matches this key spelling exactly; changing the string stops existing JSON from
         * filling the property.
         */
        @SerializedName("headerBackroundColor")
        @Expose
        var headerBackroundColor: String? = null

        @SerializedName("horizontalRulerColor")
        @Expose
        var horizontalRulerColor: String? = null

        @SerializedName("mainNavigation")
        @Expose
        var mainNavigation: List<MainNavigation>? = null

        @SerializedName("subNavigation")
        @Expose
        var subNavigation: List<SubNavigation>? = null

        @SerializedName("metaNavigation")
        @Expose
        var metaNavigation: List<MetaNavigation>? = null

        @SerializedName("tab")
        @Expose
        var tab: List<TabStyle>? = null

        @SerializedName("pages")
        @Expose
        var pages: List<PagesStyle>? = null

        @SerializedName("teaserNavigation")
        @Expose
        var teaserNavigation: List<TeaserNavigation>? = null

        @SerializedName("page")
        @Expose
        var page: List<PageStyle>? = null

    }

    /**
     * Style for the nested SubNavi level; its fields match MainNavigation but are listed in a
     * different order.
     */
    inner class SubNavigation : Serializable {

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

    }

    /**
     * Child entry of MainNavi. It has the same fields except subnavi, so nesting stops at this
     * level.
     */
    inner class SubNavi : Serializable {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        /**
         * Works like MainNavi.hideInApp: a missing key leaves the entry visible.
         */
        @SerializedName("hideInApp")
        @Expose
        var hideInApp: Boolean = false

        @SerializedName("appKey")
        @Expose
        val appKey: String? = null

        fun isHideInApp(): Boolean {
            return hideInApp
        }
    }

    /**
     * Same fields as MetaNavi; having a separate type keeps tab and meta entries apart in Language
     * and Navigation.
     */
    inner class Tab : BaseNavi()

    /**
     * Tab style entry, read as a list under the "tab" key of Styles.
     */
    inner class TabStyle : Serializable {

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

    }

    /**
     * Style for the teaser menu, with the same fields as MainNavigation.
     */
    inner class TeaserNavigation : Serializable {

        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

    }

    /**
     * Teaser menu entry with only title, url and sortID; unlike MainNavi it has no hide flag,
     * appKey or children.
     */
    inner class TeaserNavi : Serializable {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

    }

}
