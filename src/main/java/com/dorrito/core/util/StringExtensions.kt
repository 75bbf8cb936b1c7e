package com.dorrito.core.util

import android.os.Build
import android.text.Html
import android.text.Spanned

const val MAX_LENGTH_PER_ROW = 12
const val NAME_SPLIT = "-"

// Inserts line breaks after hyphens so that long hyphenated names wrap into rows
fun String.transformStringToFillRow():String{
    var result = this
    // Strings of 12 characters or fewer are returned unchanged.
    if(result.length <= MAX_LENGTH_PER_ROW) return result
    val splits = result.split(NAME_SPLIT.toRegex()).toTypedArray()
    if(splits.size > 1){
        val sb = StringBuilder()
        for (split in splits) {
            if (sb.isEmpty()) {
                sb.append(split)
            } else {
                sb.append("-")
                // Breaks the row when the current row, the next part and one character would go
                // past 12. For example, "Saint-Jean-Baptiste" becomes "Saint-Jean-\nBaptiste".
                if (sb.length - sb.lastIndexOf("\n") - 1 + split.length + 1 > MAX_LENGTH_PER_ROW) {
                    sb.append("\n")
                }
                sb.append(split)
            }
        }
        result = sb.toString()
    }
    return result
}

/**
 * FROM_HTML_MODE_LEGACY exists only from API 24, and older versions use the one-argument overload.
 */
fun String.fromHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}
