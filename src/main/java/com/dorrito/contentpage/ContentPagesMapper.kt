/*
 * Turns a ContentModel into a ContentPageUiModel: the legal and terms sections become a flat list
 * of ContentPage entries, and header tabs are looked up through the navigation helper. buildUrls
 * adds the AGB pages from mapAgb first, all with parent key agb, then the data protection, app
 * data protection, legal, app legal and imprint pages under ROOT. Every page built takes the next
 * value of the sortOrder counter, which both buildContentPageUiModel and getContentPage advance.
 * mapPageTab fills the product, voucher, balance and fallback voucher tabs through a fixed order
 * of lookups.
 */
package com.dorrito.contentpage

import com.dorrito.content.AppContent
import com.dorrito.core.model.PageTab
import com.dorrito.headerfooter.model.HeaderFooter
import com.dorrito.navigation.NavigationMenuPageAndTabHelper
import com.dorrito.pagecontents.AgbContentPage
import com.dorrito.pagecontents.ContentModel
import com.dorrito.pagecontents.ContentPages
import javax.inject.Inject
import okhttp3.internal.toImmutableList

class ContentPagesMapper @Inject constructor(
        private val navigationMenuPageAndTabHelper: NavigationMenuPageAndTabHelper
) {

    /**
     * Starts at 1 and is never reset, so numbering continues across calls: if a first build adds 3
     * pages with orders 1 to 3, the next build on the same instance starts at 4.
     */
    private var sortOrder = 1

    companion object {
        const val AGB_GUTSCHEINVERKAUF_KEY = "agb-gutscheinverkauf"
        const val AGB_LOGIN_KEY = "agb-login"
        const val IMPRINT_KEY = "imprint"
        private const val AGB_KEY = "agb"
        private const val DATA_PROTECTION_KEY = "dataProtection"
        private const val DATA_PROTECTION_APP_KEY = "dataProtectionApp"
        private const val LEGAL_KEY = "legal"
        private const val LEGAL_APP_KEY = "legalApp"
        private const val ROOT_KEY = "ROOT"
        private const val AGB_VOUCHER_KEY = "agb-app"
        private const val AGB_PRODUCTS_KEY = "agb-products"
        private const val AGB_DIGITAL_MALL_KEY = "agb-digital-mall"
        private const val AGB_APP_KEY = "agb-app"
        private const val AGB_CENTER_KEY = "agb-center"
    }

    fun buildContentPageUiModel(contentModel: ContentModel) =
            ContentPageUiModel().apply {
                // The helper's page keys are refreshed before mapPageTab runs its tab lookups.
                navigationMenuPageAndTabHelper.updatePageKeys()
                // When the model has no content pages, contentPagesList becomes null rather than
                // an empty list.
                contentPagesList = contentModel.contentPages?.let {
                    buildUrls(it).toImmutableList()
                }
                mapPageTab(this, contentModel.headerFooter, contentModel.appContent)
            }

    fun getContentPage(contentPages: ContentPages, key: String) : ContentPage? {
        // The whole list is rebuilt on each call, which also advances sortOrder; the first page in
        // build order whose key matches ignoring case wins, or null if none does.
        return buildUrls(contentPages).firstOrNull { it.key.equals(key, ignoreCase = true) }
    }

    private fun buildUrls(contentPages: ContentPages) = mutableListOf<ContentPage>().apply {
        // AGB pages go first, so they receive the lowest sort orders of each build.
        addAll(mapAgb(contentPages.agb))
        // A section is added only when its item is present, and a skipped section takes no number:
        // without a data protection item, the app data protection page gets the order the missing
        // page would have had.
        contentPages.dataProtection.contentPageItem?.let {
            add(
                    ContentPage(
                            key = DATA_PROTECTION_KEY,
                            parentKey = ROOT_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        contentPages.dataProtectionApp.contentPageItem?.let {
            add(
                    ContentPage(
                            key = DATA_PROTECTION_APP_KEY,
                            parentKey = ROOT_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        contentPages.legal.contentPageItem?.let {
            add(
                    ContentPage(
                            key = LEGAL_KEY,
                            parentKey = ROOT_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        contentPages.legalApp.contentPageItem?.let {
            add(
                    ContentPage(
                            key = LEGAL_APP_KEY,
                            parentKey = ROOT_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        contentPages.imprint.contentPageItem?.let {
            add(
                    ContentPage(
                            key = IMPRINT_KEY,
                            parentKey = ROOT_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
    }

    fun getPageTab(contentModel: ContentModel, title: String): PageTab? {
        // A model without headerFooter passes a null header, leaving the lookup to the helper with
        // only the app content and title.
        val headerTab = contentModel.headerFooter?.header
        return navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(headerTab, contentModel.appContent, title)
    }

    private fun mapPageTab(uiModel: ContentPageUiModel, headerFooter: HeaderFooter?, appContent: AppContent?) {
        val headerTab = headerFooter?.header
        // The DIGITALMall tab is preferred; PRODUKTE is tried only when it is not found, and
        // whatever comes back, even null, is stored as ptProducts.
        var tabProduct = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(
                headerTab,
                appContent,
                "DIGITALMall"
        )
        if (tabProduct == null) {
            tabProduct = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(
                    headerTab,
                    appContent,
                    "PRODUKTE"
            )
        }
        uiModel.ptProducts = tabProduct
        // Voucher and balance tabs are looked up only when some product tab exists; otherwise they
        // are not assigned here.
        if (tabProduct != null) {
            uiModel.ptVouchers = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(
                    headerTab,
                    appContent,
                    "CENTERGUTSCHEIN"
            )
            uiModel.ptBalanceInquiry = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(
                    headerTab,
                    appContent,
                    "Guthabenabfrage"
            )
        }

        // Without a center voucher tab, fall back to the GUTSCHEIN tab and its child pages
        if (uiModel.ptVouchers == null) {
            // If no product tab was found, ptVouchers was not set above, so whether this fallback
            // runs depends on the value ContentPageUiModel starts with.
            uiModel.ptVouchersAlt = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey(
                    headerTab,
                    appContent,
                    "GUTSCHEIN"
            )
            if (uiModel.ptVouchersAlt != null) {
                // Child pages are looked up from the header alone, without the app content, and
                // only when the GUTSCHEIN tab itself exists.
                uiModel.childPages = navigationMenuPageAndTabHelper.getChildPageTabByKeyAndAltKey(
                        headerTab,
                        "GUTSCHEIN"
                )
            }
        }
    }

    /**
     * Builds the AGB pages in fixed order: agbCenter, agbLogin, agbGutscheinverkauf, agbApp,
     * agbVoucher, agbProducts and agbDigitalMall, each only when its item is present and each
     * taking the next sortOrder.
     */
    private fun mapAgb(content: AgbContentPage): List<ContentPage> {
        val agbPages = mutableListOf<ContentPage>()
        content.agbCenter?.let {
            agbPages.add(ContentPage(
                    key = AGB_CENTER_KEY,
                    parentKey = AGB_KEY,
                    title = it.header,
                    content = it.content,
                    sortOrder = sortOrder++
            ))
        }
        content.agbLogin?.let {
            agbPages.add(ContentPage(
                    key = AGB_LOGIN_KEY,
                    parentKey = AGB_KEY,
                    title = it.header,
                    content = it.content,
                    sortOrder = sortOrder++
            ))
        }
        content.agbGutscheinverkauf?.let {
            agbPages.add(ContentPage(
                    key = AGB_GUTSCHEINVERKAUF_KEY,
                    parentKey = AGB_KEY,
                    title = it.header,
                    content = it.content,
                    sortOrder = sortOrder++
            ))
        }
        content.agbApp?.let {
            agbPages.add(ContentPage(
                    key = AGB_APP_KEY,
                    parentKey = AGB_KEY,
                    title = it.header,
                    content = it.content,
                    sortOrder = sortOrder++
            ))
        }
        content.agbVoucher?.let {
            agbPages.add(
                    ContentPage(
                            key = AGB_VOUCHER_KEY,
                            parentKey = AGB_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        content.agbProducts?.let {
            agbPages.add(
                    ContentPage(
                            key = AGB_PRODUCTS_KEY,
                            parentKey = AGB_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        content.agbDigitalMall?.let {
            agbPages.add(
                    ContentPage(
                            key = AGB_DIGITAL_MALL_KEY,
                            parentKey = AGB_KEY,
                            title = it.header,
                            content = it.content,
                            sortOrder = sortOrder++
                    )
            )
        }
        // An immutable copy is returned, so the caller cannot change the list it receives.
        return agbPages.toImmutableList()
    }
}
