package com.dorrito.core.util

import android.view.View
import android.widget.TextView

/**
 * Hiding uses GONE, so the view also gives up its space in the layout.
 */
fun View.showOrHide(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Shows [html] as styled text; null clears the view.
 */
fun TextView.setHtml(html: String?) {
    text = html?.fromHtml()
}
