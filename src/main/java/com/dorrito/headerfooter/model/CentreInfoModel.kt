package com.dorrito.headerfooter.model

import java.io.Serializable

/**
 * Address, contact and opening hours of the centre, as the centre information screen shows them.
 */
class CentreInfoModel : Serializable {
    var imageURL: String? = null
    var address: String? = null
    var addressTitle: String? = null
    var mapURL: String? = null
    var contactNumber: String? = null
    var emailAddress: String? = null
    var openingHoursTitle: String? = null
    /**
     * A single string here, unlike the weekday/time list of Footer.OpenOn.
     */
    var openOn: String? = null
    var openingHoursTeaserText: String? = null
}
