/*
 * Gathers the data a header and footer screen shows: image URLs, contact details, opening hours,
 * an address and a theme. The nested holders are created eagerly, so opening hours, address and
 * theme are never null, although their own fields may be. getCentreInfoModel copies a subset of
 * these values into a flat CentreInfoModel.
 */
package com.dorrito.headerfooter.model

import java.io.Serializable

class HeaderFooterUiModel : Serializable {

    var imageURL: String? = null
    var altImageURL: String? = null
    var openingHours = OpeningHours()
    var address = Address()
    var contactNumber: String? = null
    var emailAddress: String? = null
    var theme = Theme()
    var darkSiteInfoUiModel = DarkSiteInfoUiModel()
    var openingHoursUiModel = OpeningHoursUiModel()

    /**
     * An inner class, so each instance keeps a reference to its enclosing model and can only be
     * created from one, as the property initializers above do.
     */
    inner class OpeningHours : Serializable {
        var title: String? = null
        var openOn: String? = null
        var teaserText: String? = null
    }

    inner class Address : Serializable {
        var title: String? = null
        var address: String? = null
        var mapInfo: ContactItemUiModel? = null
    }

    inner class Theme : Serializable {
        var headlineWebFont: String? = null
        var bodyWebFont: String? = null
        /**
         * These are non-null Ints that default to 0, so an unset color cannot be told apart from a
         * color whose value is 0.
         */
        var colorPrimary: Int = 0
        var colorSecondary: Int = 0
        var mainGroup: Int = 0
        var subGroup: Int = 0
    }

    /**
     * Builds a new CentreInfoModel on each call from the current values; theme, altImageURL and
     * the dark-site and opening-hours UI models are not copied.
     */
    fun getCentreInfoModel(): CentreInfoModel {
        val centreInfoModel = CentreInfoModel()

        centreInfoModel.imageURL = imageURL
        centreInfoModel.address = address.address
        centreInfoModel.addressTitle = address.title
        // The map link stays null if mapInfo was never set; address itself is never null but
        // mapInfo defaults to null.
        centreInfoModel.mapURL = address.mapInfo?.urlPath
        centreInfoModel.contactNumber = contactNumber
        centreInfoModel.emailAddress = emailAddress
        centreInfoModel.openingHoursTitle = openingHours.title
        centreInfoModel.openOn = openingHours.openOn
        centreInfoModel.openingHoursTeaserText = openingHours.teaserText

        return centreInfoModel

    }
}
