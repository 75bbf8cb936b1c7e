/*
 * Turns a HeaderFooter response into a HeaderFooterUiModel by filling one fresh model in a fixed
 * order: header logo and dark-site notice, then footer opening hours, address and contact links,
 * then theme colours, fonts and groups, and finally the center opening hours through
 * OpeningsMapper and the email. Every builder mutates that same model instance rather than
 * returning parts. HTML fragments are flattened to plain text with Html.fromHtml, while dark-site
 * text keeps each link target inline. getMenuUrl is a separate lookup on the footer menu.
 */
package com.dorrito.headerfooter

import android.app.Application
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.style.URLSpan
import com.dorrito.headerfooter.model.ContactItemUiModel
import com.dorrito.headerfooter.model.Footer
import com.dorrito.headerfooter.model.Header
import com.dorrito.headerfooter.model.HeaderFooter
import com.dorrito.headerfooter.model.HeaderFooterUiModel
import com.dorrito.headerfooter.model.WebStyles
import java.text.ParseException
import javax.inject.Inject

/**
 * Maps information object to presentation model
 */
class HeaderFooterMapper @Inject constructor(
    private val application: Application,
    private val openingsMapper: OpeningsMapper
) {
    companion object {
        /**
         * Used as a trim predicate: every char code at or below a space is stripped from both
         * ends, which covers whitespace and control characters.
         */
        private const val DEFAULT_CHAR_VALUE = ' '
        private const val DEFAULT_STRING_VALUE = ""
        /**
         * TEL_URL_PATH and MAP_URL_PATH are substrings searched for in contact URLs, and the map
         * check runs first.
         */
        private const val TEL_URL_PATH = "tel"
        private const val MAP_URL_PATH = "map"
        private const val NAME_OPENING_HOURS = "center"
    }

    /**
     * Color.parseColor in buildTheme throws IllegalArgumentException on a malformed colour string,
     * so one bad colour aborts the whole mapping.
     */
    @Throws(ParseException::class)
    fun buildHeaderFooterUi(headerFooter: HeaderFooter): HeaderFooterUiModel {
        val headerFooterUiModel = HeaderFooterUiModel()
        buildHeader(headerFooter, headerFooterUiModel)
        buildFooter(headerFooter, headerFooterUiModel)
        buildTheme(headerFooter, headerFooterUiModel)

        val openings = headerFooter.openings
        // Center opening hours are built without the name and without closed days.
        if (openings != null) {
            openingsMapper.buildOpenings(
                NAME_OPENING_HOURS,
                openings,
                headerFooterUiModel.openingHoursUiModel,
                includeName = false,
                showClosedDays = false
            )
        }
        headerFooterUiModel.emailAddress = headerFooter.centerData?.email
        return headerFooterUiModel
    }

    /**
     * Matches titles case-insensitively, so the key "imprint" finds the title "Imprint". The first
     * match wins, and the result is null when the footer, the list or a match is missing.
     */
    fun getMenuUrl(headerFooter: HeaderFooter, key: String): String? {
        return headerFooter.footer?.footerBottomMiddle?.firstOrNull { it.title.equals(key, true) }?.url
    }

    private fun buildHeader(
            headerFooter: HeaderFooter, headerFooterUiModel: HeaderFooterUiModel
    ) {
        val header = headerFooter.header
        if (header != null) {
            // Logo precedence: the app image beats the alt-colour image, which beats the default
            // logo, because each later non-null URL overwrites the earlier one.
            headerFooterUiModel.imageURL = header.centerLogoImage?.url
            header.centerLogoAltColorImage?.url?.let {
                headerFooterUiModel.imageURL = it
            }
            header.centerLogoAppImage?.url?.let {
                headerFooterUiModel.imageURL = it
            }

            buildDarkSite(header, headerFooterUiModel)
        }
    }

    private fun buildFooter(
            headerFooter: HeaderFooter, headerFooterUiModel: HeaderFooterUiModel
    ) {
        // These nested models belong to headerFooterUiModel and are filled in place, not replaced.
        val openingHoursModel = headerFooterUiModel.openingHours
        val addressModel = headerFooterUiModel.address
        val footer = headerFooter.footer
        if (footer != null) {
            val footerColumn = footer.footerColumn
            if (footerColumn != null) {
                val openingHours = footerColumn.openingHours
                if (openingHours != null) {
                    openingHoursModel.title = openingHours.title
                    // getOpenOn wraps each day in a paragraph, so fromHtml yields one day per
                    // line, and the trim drops the trailing line breaks.
                    openingHoursModel.openOn = Html.fromHtml(getOpenOn(openingHours)).toString().trim { it <= DEFAULT_CHAR_VALUE }
                    openingHours.teaser?.let {
                        openingHoursModel.teaserText = it.teaserText
                        // Additional information goes on a new line after the teaser text. A width
                        // of 1 in "%1s" pads nothing, so the values appear as they are.
                        it.additionalInformation?.let { additionalInformation ->
                            openingHoursModel.teaserText = String.format(
                                "%1s\n%2s",
                                openingHoursModel.teaserText,
                                additionalInformation
                            )
                        }
                    }
                }
            }
            // The address is mapped even when opening hours are absent. A null footerColumn makes
            // footerAddress null and skips this block.
            val footerAddress = footerColumn?.centerAddress
            if (footerAddress != null) {
                addressModel.title = footerAddress.title
                addressModel.address = Html.fromHtml(footerAddress.address).toString().trim { it <= DEFAULT_CHAR_VALUE }
                val contactItems = footerAddress.contactItems
                if (contactItems != null) {
                    // Each contact item is copied into an anonymous ContactItemUiModel subclass
                    // whose init block copies the fields.
                    for (contactItemUiModel: ContactItemUiModel in contactItems.map { object: ContactItemUiModel() {
                        init {
                            iconURL = it.icon
                            altText = it.altText
                            contactText = it.contectText
                            urlPath = it.url
                            urlTarget = it.urlTarget
                        }
                    } }) {
                        val path: String? = contactItemUiModel.urlPath
                        // A path containing both substrings counts as a map link. When several
                        // items match, the last map item and the last tel item win.
                        if (path?.contains(MAP_URL_PATH) == true) {
                            addressModel.mapInfo = contactItemUiModel
                        } else if (path?.contains(TEL_URL_PATH) == true) {
                            headerFooterUiModel.contactNumber = contactItemUiModel.contactText
                        }
                    }
                }
            }
        }
    }

    private fun getOpenOn(openingHours: Footer.OpeningHours): String {
        val result = StringBuilder()

        val openOn: List<Footer.OpenOn>? = openingHours.openOn
        if (openOn != null) {
            for (on: Footer.OpenOn in openOn) {
                result.append("<p>")
                // A weekday "Mon" with the time "9-18" becomes "<p>Mon  :  9-18</p>".
                result.append(String.format("%1s  :  %2s", on.weekday, on.time))
                result.append("</p>")
            }
        }

        // Returns an empty string when openOn is null, which fromHtml and trim keep empty.
        return result.toString()
    }

    private fun buildTheme(
        headerFooter: HeaderFooter,
        headerFooterUiModel: HeaderFooterUiModel
    ) {
        val webStyles: WebStyles? = headerFooter.webStyles
        if (webStyles != null) {
            val webStyleColor: WebStyles.Colors? = webStyles.colors
            // Without colors both stay empty, and the theme keeps its default colour for them
            // (Color.parseColor throws on an empty string).
            var primaryColor = DEFAULT_STRING_VALUE
            var secondaryColor = DEFAULT_STRING_VALUE
            if (webStyleColor != null) {
                primaryColor = webStyleColor.primaryColor ?: DEFAULT_STRING_VALUE
                secondaryColor = webStyleColor.secondaryColor ?: DEFAULT_STRING_VALUE
            }
            // A value such as "#FF0000" is parsed to an ARGB int; empty values are skipped.
            if (primaryColor.isNotEmpty()) headerFooterUiModel.theme.colorPrimary = Color.parseColor(primaryColor)
            if (secondaryColor.isNotEmpty()) headerFooterUiModel.theme.colorSecondary = Color.parseColor(secondaryColor)

            val fonts: WebStyles.Fonts? = webStyles.fonts

            var headlineWebFont = DEFAULT_STRING_VALUE
            var bodyFont = DEFAULT_STRING_VALUE
            if (fonts != null) {
                headlineWebFont = fonts.headlineWebFont ?: DEFAULT_STRING_VALUE
                bodyFont = fonts.bodyWebFont ?: DEFAULT_STRING_VALUE
            }
            // Fonts are always written when webStyles exists, so missing fonts set both theme
            // fonts to an empty string.
            headerFooterUiModel.theme.headlineWebFont = headlineWebFont
            headerFooterUiModel.theme.bodyWebFont = bodyFont

            val themas: WebStyles.Themas? = webStyles.themas
            // The zero defaults mean that missing themas set both groups to 0. A themas object
            // with a null field leaves that theme group unchanged.
            var mainGroupAsInt: Int? = 0
            var subGroupAsInt: Int? = 0
            if (themas != null) {
                mainGroupAsInt = themas.communicationGroup
                subGroupAsInt = themas.communicationLine
            }

            if (mainGroupAsInt != null) {
                headerFooterUiModel.theme.mainGroup = mainGroupAsInt
            }
            if (subGroupAsInt != null) {
                headerFooterUiModel.theme.subGroup = subGroupAsInt
            }

        }
    }

    private fun buildDarkSite(header: Header, headerFooterUiModel: HeaderFooterUiModel) {

        val darksite: Header.DarkSite? = header.darksite
        // The comparison with true covers a nullable Boolean: null or false leaves
        // darkSiteInfoUiModel untouched, including isActive.
        if (darksite != null && darksite.isActive == true) {
            headerFooterUiModel.darkSiteInfoUiModel.title = darksite.title
            headerFooterUiModel.darkSiteInfoUiModel.text = darksite.text
            headerFooterUiModel.darkSiteInfoUiModel.buttonText = darksite.buttonText

            // Only an empty title takes the string resource; a null title stays null, since
            // null?.length == 0 is false.
            if (headerFooterUiModel.darkSiteInfoUiModel.title?.length == 0) {
                headerFooterUiModel.darkSiteInfoUiModel.title = application.getString(R.string.dark_site_title)
            }

            // Null or non-empty text goes to extractLinkText, which returns "" for null, so only
            // exactly empty text gets the default message.
            if (headerFooterUiModel.darkSiteInfoUiModel.text?.length == 0) {
                headerFooterUiModel.darkSiteInfoUiModel.text = application.getString(R.string.dark_site_message)
            } else {
                headerFooterUiModel.darkSiteInfoUiModel.text = extractLinkText(darksite.text)
            }

            // As with the title, only an empty button text falls back to the resource.
            if (headerFooterUiModel.darkSiteInfoUiModel.buttonText?.length == 0) {
                headerFooterUiModel.darkSiteInfoUiModel.buttonText =
                    application.getString(R.string.dark_site_button_text)
            }

            headerFooterUiModel.darkSiteInfoUiModel.isActive = true
        }
    }

    private fun extractLinkText(htmlText: String?): String {
        if (htmlText.isNullOrEmpty()) {
            return ""
        }

        // FROM_HTML_MODE_LEGACY requires API 24 (N); older devices use the one-argument form.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(htmlText)
        }
        // Collects every link span over the whole flattened text.
        val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

        val builder = StringBuilder()

        // Appends each link's target in parentheses after its text.
        var charCount = 0
        // Copies the text between links unchanged and replaces each link with its text and target,
        // so "See <a href=\"u\">site</a> now" becomes "See site (u) now".
        spans.forEach {
            val start: Int = spanned.getSpanStart(it)
            val finish: Int = spanned.getSpanEnd(it)
            builder.append(spanned.subSequence(charCount, start))
            val textLink = spanned.subSequence(start, finish)
            builder.append("$textLink (${it.url})")
            charCount = finish
        }

        // Adds the text after the last link, or the whole text when there are no links.
        if (charCount < spanned.length) {
            builder.append(spanned.subSequence(charCount, spanned.length))
        }
        return builder.toString()
    }
}
