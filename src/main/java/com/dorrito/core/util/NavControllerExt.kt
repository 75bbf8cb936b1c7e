package com.dorrito.core.util

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import com.dorrito.core.R

fun NavController.navigateDeeplink(deeplink: InternalDeeplink, animate: Boolean = false) {
    // The built deeplink must match a destination in the graph, or navigate throws
    // IllegalArgumentException.
    val uri = Uri.parse(deeplink.build())
    val request = NavDeepLinkRequest.Builder.fromUri(uri).build()
    if (animate) {
        // Only enter and exit animations are set, so pop transitions stay unanimated.
        this.navigate(
            request, NavOptions.Builder()
                .setEnterAnim(R.anim.enter_from_right)
                .setExitAnim(R.anim.exit_to_left)
                .build()
        )
    } else {
        this.navigate(request)
    }
}
