/*
 * Enumerates wish kinds; Gson reads and writes each constant by the lowercase name given in its
 * SerializedName annotation.
 */
package com.dorrito.wishlist.data.model

import com.google.gson.annotations.SerializedName

import java.util.Locale

enum class WishType {
    @SerializedName("empty") EMPTY,
    @SerializedName("event") EVENT,
    @SerializedName("brand") BRAND,
    @SerializedName("news") NEWS,
    @SerializedName("offer") OFFER,
    @SerializedName("coupon") COUPON,
    @SerializedName("shop") SHOP,
    @SerializedName("gastro") GASTRO,
    @SerializedName("product") PRODUCT;

    /**
     * Lowercases the constant name with the default locale, e.g. GASTRO gives "gastro".
     */
    fun lowercase(): String = this.toString().lowercase(Locale.getDefault())
}
