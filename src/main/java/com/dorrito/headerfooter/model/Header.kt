/*
 * Holds a site header parsed from JSON with Gson: logo variants, a dark-site notice, main and meta
 * navigation lists, a search box and shop assets. Each field's @SerializedName repeats its Kotlin
 * name, and each field carries @Expose, so a Gson set to exclude unexposed fields still fills all
 * of them. Every field is a nullable var that defaults to null, so a key missing from the JSON
 * leaves that field null rather than failing the parse. All nested classes are Serializable,
 * directly or through BaseNavigation, so a whole parsed Header can go through Java serialization.
 */
package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Header : Serializable {

    /**
     * Describes the search box's button; its four strings are kept exactly as the JSON gives them,
     * with no checking or defaults.
     */
    class Button : Serializable {
        @SerializedName("dataSuggestUrl")
        @Expose
        var dataSuggestUrl: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("placeholder")
        @Expose
        var placeholder: String? = null

        @SerializedName("type")
        @Expose
        var type: String? = null
    }

    /**
     * Unlike the other center logo classes, this one has no alt text or link fields, only a class
     * modifier and an image URL.
     */
    class CenterLogoAltColorImage : Serializable {
        @SerializedName("classModifier")
        @Expose
        var classModifier: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

    }

    class CenterLogoAppImage : Serializable {
        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    /**
     * Has the same five fields as CenterLogoImage but is a separate type, so the two can be filled
     * from different JSON objects and changed on their own.
     */
    class CenterLogoForProductSites : Serializable {
        @SerializedName("altText")
        @Expose
        var altText: String? = null

        @SerializedName("classModifier")
        @Expose
        var classModifier: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("urlAlt")
        @Expose
        var urlAlt: String? = null

        @SerializedName("urlTarget")
        @Expose
        var urlTarget: String? = null

    }

    class CenterLogoImage : Serializable {
        @SerializedName("altText")
        @Expose
        var altText: String? = null

        @SerializedName("classModifier")
        @Expose
        var classModifier: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("urlAlt")
        @Expose
        var urlAlt: String? = null

        @SerializedName("urlTarget")
        @Expose
        var urlTarget: String? = null

    }

    class DarkSite : Serializable {
        @SerializedName("buttonText")
        @Expose
        var buttonText: String? = null

        /**
         * A boxed Boolean, so null means the key was absent; code reading it must treat null
         * separately from false.
         */
        @SerializedName("isActive")
        @Expose
        var isActive: Boolean? = null

        @SerializedName("text")
        @Expose
        var text: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

    }

    /**
     * Open so that MainNavigation, MetaNavigation and SubNavi share these six fields; Gson also
     * reads superclass fields, so each subclass fills them from the same JSON object as its own
     * fields.
     */
    open class BaseNavigation : Serializable {
        @SerializedName("appKey")
        @Expose
        var appKey: String? = null

        @SerializedName("extendedClass")
        @Expose
        var extendedClass: String? = null

        /**
         * Read as a nullable Int from a numeric JSON value, and null when the key is missing.
         */
        @SerializedName("hideInApp")
        @Expose
        var hideInApp: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("urlTarget")
        @Expose
        var urlTarget: String? = null
    }

    class Form : Serializable {
        @SerializedName("actionUri")
        @Expose
        var actionUri: String? = null

        @SerializedName("dataActionUri")
        @Expose
        var dataActionUri: String? = null
    }

    /**
     * Holds an images list alongside a separate fallbackImage string; an empty or missing list
     * leaves only the fallback to use.
     */
    class HeroImage : Serializable {
        @SerializedName("altText")
        @Expose
        var altText: String? = null

        @SerializedName("fallbackImage")
        @Expose
        var fallbackImage: String? = null

        @SerializedName("images")
        @Expose
        var images: List<Image>? = null
    }

    /**
     * Shared by HeroImage and ProductsImage; each entry pairs a normal and a retina image string
     * with a mediaQuery string.
     */
    class Image : Serializable {
        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("imageRetina")
        @Expose
        var imageRetina: String? = null

        @SerializedName("mediaQuery")
        @Expose
        var mediaQuery: String? = null
    }

    /**
     * Repeats Serializable, which BaseNavigation already gives it; subnavi holds SubNavi children,
     * and SubNavi adds no subnavi of its own, so nesting in this model stops at two levels.
     */
    class MainNavigation : BaseNavigation(), Serializable {
        @SerializedName("funcKey")
        @Expose
        var funcKey: String? = null

        @SerializedName("subnavi")
        @Expose
        var subnavi: List<SubNavi>? = null
    }

    /**
     * Is Serializable only through BaseNavigation and adds an icon and alt text to the shared
     * navigation fields.
     */
    class MetaNavigation : BaseNavigation() {
        @SerializedName("altText")
        @Expose
        var altText: String? = null

        @SerializedName("icon")
        @Expose
        var icon: String? = null
    }

    class ProductsImage : Serializable {
        @SerializedName("altText")
        @Expose
        var altText: String? = null

        @SerializedName("fallbackImage")
        @Expose
        var fallbackImage: String? = null

        @SerializedName("images")
        @Expose
        var images: List<Image>? = null
    }

    /**
     * Combines the Button and Form types with a list of input parameters and label and icon
     * strings; any of them may be null.
     */
    class SearchBox : Serializable {
        @SerializedName("button")
        @Expose
        var button: Header.Button? = null

        @SerializedName("form")
        @Expose
        var form: Header.Form? = null

        @SerializedName("inputParams")
        @Expose
        var inputParams: List<InputParam>? = null

        @SerializedName("labelText")
        @Expose
        var labelText: String? = null

        @SerializedName("searchIcon")
        @Expose
        var searchIcon: String? = null
    }

    class ShopAssets : Serializable {
        @SerializedName("heroImage")
        @Expose
        var heroImage: HeroImage? = null

        @SerializedName("leadText")
        @Expose
        var leadText: String? = null

        @SerializedName("pageTitle")
        @Expose
        var pageTitle: String? = null

        @SerializedName("productsImage")
        @Expose
        var productsImage: ProductsImage? = null
    }

    /**
     * Declares no fields of its own, so each entry carries only the six BaseNavigation fields.
     */
    class SubNavi : BaseNavigation(), Serializable

    @SerializedName("centerLogoAltColorImage")
    @Expose
    var centerLogoAltColorImage: CenterLogoAltColorImage? = null

    @SerializedName("centerLogoAppImage")
    @Expose
    var centerLogoAppImage: CenterLogoAppImage? = null

    @SerializedName("centerLogoForProductSites")
    @Expose
    var centerLogoForProductSites: CenterLogoForProductSites? = null

    @SerializedName("centerLogoImage")
    @Expose
    var centerLogoImage: CenterLogoImage? = null

    /**
     * The JSON key is all lowercase, unlike the class name DarkSite, so this name string must stay
     * as written or the field will stay null.
     */
    @SerializedName("darksite")
    @Expose
    var darksite: DarkSite? = null

    @SerializedName("mainNavigation")
    @Expose
    var mainNavigation: List<MainNavigation>? = null

    @SerializedName("metaNavigation")
    @Expose
    var metaNavigation: List<MetaNavigation>? = null

    @SerializedName("searchBox")
    @Expose
    var searchBox: SearchBox? = null

    @SerializedName("shopAssets")
    @Expose
    var shopAssets: ShopAssets? = null
}
