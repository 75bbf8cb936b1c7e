/*
 * Navigates from a fragment to the shop detail screen by deeplink. If the model or its uid is
 * null, it logs an error instead.
 */
package com.dorrito.shops

import androidx.fragment.app.Fragment
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.shops.shops.ShopUiModel
import timber.log.Timber

fun Fragment.navigateToShop(shopUiModel: ShopUiModel?) {
  shopUiModel?.uid?.let { uid ->
    findNavController().navigateDeeplink(InternalDeeplink.ShopDetailDeeplink(uid))
    // Returning here skips the error log after a successful navigation.
    return
  }
  Timber.e("Shop ui model id is null")
}
