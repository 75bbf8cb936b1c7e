/*
 * Turns stored AppContent into an AppContentUiModel for a data page. It resolves the content's
 * language, looks up the page for that language and the given title through the navigation helper,
 * and adds the alt key of the data protection page.
 */
package de.dorrito.Mall91.mappers

import com.dorrito.content.AppContent
import com.dorrito.content.LanguageMapper
import com.dorrito.navigation.NavigationMenuPageAndTabHelper
import de.dorrito.Mall91.model.AppContentUiModel
import javax.inject.Inject

/** Builds the data page model from stored AppContent. */
class AppContentMapper @Inject constructor(
    private val navigationMenuPageAndTabHelper: NavigationMenuPageAndTabHelper,
    private val languageMapper: LanguageMapper
) {

    fun buildDataPage(appContent: AppContent, title: String): AppContentUiModel {
        val model = AppContentUiModel()
        val language = languageMapper.retrieveContentLanguage(appContent)
        // dataPage stays null when no content language can be resolved, and the helper is then not
        // called.
        model.dataPage = language?.let {
            navigationMenuPageAndTabHelper.getDataPageByKeyAndAltKey(it, title)
        }
        model.dataProtectionPageAltKey = navigationMenuPageAndTabHelper.getAltKey("DATENSCHUTZ")
        return model
    }
}
