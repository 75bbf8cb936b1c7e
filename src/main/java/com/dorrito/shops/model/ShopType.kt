/*
 * Two shop kinds that Gson maps to JSON strings, with a lowercase-name helper.
 */
package com.dorrito.shops.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ShopType {
  @SerializedName("shop") SHOP,
  @SerializedName("gastro") GASTRO;

  fun lowercase(): String = toString().lowercase(Locale.getDefault())
}
