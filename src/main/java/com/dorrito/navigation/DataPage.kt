package com.dorrito.navigation

import java.io.Serializable

/**
 * Representation of page with data
 * Title and text
 */
open class DataPage(
    var key: String = EMPTY_VALUE,
    var title: String = EMPTY_VALUE,
    var body: String = EMPTY_VALUE
): Serializable {
    /**
     * Fields default to an empty string, so a page built without arguments holds no nulls.
     */
    companion object {
        private const val EMPTY_VALUE = ""
    }
}
