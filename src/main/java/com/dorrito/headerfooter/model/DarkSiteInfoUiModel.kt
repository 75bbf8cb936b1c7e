package com.dorrito.headerfooter.model

import java.io.Serializable

/**
 * The centre's dark-site alert (header "darksite"); shown only while active.
 */
class DarkSiteInfoUiModel : Serializable {
    var title: String? = null
    var text: String? = null
    var buttonText: String? = null
    /**
     * False by default, so a missing value leaves the alert hidden.
     */
    var isActive: Boolean = false
}
