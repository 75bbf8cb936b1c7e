package com.dorrito.core.util

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions

fun NavController.navigateDeeplink(deeplink: InternalDeeplink, animate: Boolean = false) {
    // The built deeplink must match a destination in the graph, or navigate throws
    // IllegalArgumentException.
    val uri = Uri.parse(deeplink.build())
    val request = NavDeepLinkRequest.Builder.fromUri(uri).build()
    if (animate) {
        // Only enter and exit animations are set, so pop transitions stay unanimated. The
        // animations are looked up by name: aapt v1 keeps type 1 for attrs, so R.anim ids move.
        // NavController keeps its context package-private.
        val context = NavController::class.java.getDeclaredMethod("getContext")
            .apply { isAccessible = true }.invoke(this) as Context
        val res = context.resources
        this.navigate(
            request, NavOptions.Builder()
                .setEnterAnim(res.getIdentifier("enter_from_right", "anim", context.packageName))
                .setExitAnim(res.getIdentifier("exit_to_left", "anim", context.packageName))
                .build()
        )
    } else {
        this.navigate(request)
    }
}
