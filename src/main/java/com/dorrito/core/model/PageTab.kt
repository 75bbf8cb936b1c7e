package com.dorrito.core.model

/**
 * A web page of the centre as shown in the app (menu entry, tab or content page).
 */
class PageTab(
    var title: String? = null,
    var url: String? = null
) {
    var key: String? = null
    var parentKey: String? = null
    var sourceId: String? = null
    var languageIso: String? = null
    var pageType: String? = null
    /**
     * False unless set, so every page is shown by default.
     */
    var hideInApp: Boolean = false
}
