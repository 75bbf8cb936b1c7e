/*
 * Gson model with seven terms-and-conditions entries. Each is read from the JSON key named in its
 * annotation into a ContentPageItem from ContentPages.
 */
package com.dorrito.pagecontents

import com.dorrito.pagecontents.ContentPages.ContentPageItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The terms and conditions pages; a missing one stays null and is left out.
 */
class AgbContentPage : Serializable {

    /**
     * Expose takes effect only when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * otherwise SerializedName alone maps each field.
     */
    @SerializedName("agbCenter")
    @Expose
    var agbCenter: ContentPageItem? = null

    @SerializedName("agbLogin")
    @Expose
    var agbLogin: ContentPageItem? = null

    @SerializedName("agbGutscheinverkauf")
    @Expose
    var agbGutscheinverkauf: ContentPageItem? = null

    @SerializedName("agbApp")
    @Expose
    var agbApp: ContentPageItem? = null

    @SerializedName("agbVoucher")
    @Expose
    var agbVoucher: ContentPageItem? = null

    @SerializedName("agbProducts")
    @Expose
    var agbProducts: ContentPageItem? = null

    @SerializedName("agbDigitalMall")
    @Expose
    var agbDigitalMall: ContentPageItem? = null
}
