package com.dorrito.webbaseddetail

/**
 * A legal or data-protection page: its title and the HTML document shown in the web view.
 */
data class DetailUiModel(val title: String?, val html: String?)
