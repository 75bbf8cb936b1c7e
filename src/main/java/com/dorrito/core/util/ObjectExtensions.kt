/*
 * Returns true when every entry equals the first by ==. Zero or one entries return true.
 */
package com.dorrito.core.util

fun <T> allEqual(vararg entries: T?): Boolean {
    var isEquals = true
    for (entry in entries) {
        if (entry != entries[0]) {
            isEquals = false
            break
        }
    }
    return isEquals
}
