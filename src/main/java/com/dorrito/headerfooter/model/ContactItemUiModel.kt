package com.dorrito.headerfooter.model

import java.io.Serializable

/**
 * A contact entry of the footer's centre address (map, phone, mail…).
 */
open class ContactItemUiModel : Serializable {
    /**
     * A plain holder with no Gson keys; its field names need not match the JSON.
     */
    var iconURL: String? = null
    var altText: String? = null
    var contactText: String? = null
    var urlPath: String? = null
    var urlTarget: String? = null
}
