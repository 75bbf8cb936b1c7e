package com.dorrito.navigation

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.collection.ArrayMap
import com.dorrito.content.AppContent
import com.dorrito.content.LanguageMapper
import com.dorrito.core.R
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.LocaleRetriever
import com.dorrito.headerfooter.model.Header
import java.util.Locale
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Helper class for managing navigation menu pages and tabs.
 *
 * This class provides methods to update and retrieve page keys, handle alternative
 * page keys, and interact with pages and tabs based on various criteria.
 *
 * @property localeRetriever Retrieves the current language.
 * @property application Application context for accessing resources.
 * @property languageMapper Utility class for mapping and retrieving language content.
 */
class NavigationMenuPageAndTabHelper @Inject constructor(
    private val localeRetriever: LocaleRetriever,
    private val application: Application,
    private val languageMapper: LanguageMapper
) {

    /**
     * Holds the original locale of the application context.
     *
     * This is used to reset the locale to its initial state after it has been
     * temporarily changed to a specific language for resource retrieval.
     */
    private var originalLocale: Locale? = null

    /**
     * Updates the map of alternative page keys based on the current language resources.
     *
     * This method retrieves the localized string resources and maps specific keys
     * to their corresponding localized strings in the `altPageKeys` map. It also
     * resets the locale to its original state after updating the keys.
     */
    fun updatePageKeys() {
        val resources = getResources()
        // Cleared first so a rebuild after a language change leaves no caption from the previous
        // language behind.
        altPageKeys.clear()
        altPageKeys["PRODUKTE"] = resources.getString(R.string.products)
        altPageKeys["CENTERGUTSCHEIN"] = resources.getString(R.string.vouchers)
        altPageKeys["GUTSCHEIN"] = resources.getString(R.string.vouchers_alt)
        altPageKeys["SERVICES"] = resources.getString(R.string.services)
        altPageKeys["CENTERPLAN"] = resources.getString(R.string.centerplan)
        altPageKeys["LAGEPLAN"] = resources.getString(R.string.lageplan)
        altPageKeys["ANGEBOTE"] = resources.getString(R.string.offers)
        altPageKeys["RECHTLICHES"] = resources.getString(R.string.rights)
        altPageKeys["DATENSCHUTZ"] = resources.getString(R.string.data_protection)
        altPageKeys["DIGITALMall"] = resources.getString(R.string.digital_mall)

        // Runs even when getResources left the configuration untouched, so the locale is set back
        // to whatever originalLocale holds at that moment, if one was recorded.
        resetLocale(application)
    }

    /**
     * Retrieves the application resources and applies the desired locale if specified.
     *
     * This method checks if a language is set and, if so, sets the locale to the desired language
     * by updating the resource configuration. If no language is specified, it returns the default resources.
     *
     * @return The application resources, possibly with the updated locale configuration.
     */
    private fun getResources(): Resources {
        val language = localeRetriever.language
        return if (StringUtils.isEmpty(language)) {
            application.resources
        } else {
            val resources = application.resources
            val configuration = resources.configuration
            // Only this branch records originalLocale; with an empty language the field keeps its
            // earlier value.
            this.originalLocale = configuration.locale
            configuration.setLocale(Locale(language))
            // Changes the shared application Resources in place, so every reader of
            // application.resources sees this locale until resetLocale runs.
            resources.updateConfiguration(configuration, null)
            resources
        }
    }

    /**
     * Resets the locale of the given context to its original state.
     *
     * @param context The context whose locale configuration needs to be reset.
     */
    private fun resetLocale(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = originalLocale ?: return
        resources.updateConfiguration(configuration, null)
    }

    /**
     * Retrieves an alternative page key from the map of alternative page keys.
     *
     * @param key The original page key that needs an alternative key.
     * @return The alternative page key if it exists in the map, or null if it does not.
     */
    fun getAltKey(key: String): String? {
        // Gives the same result as altPageKeys[key]: null for an unknown key.
        return if (altPageKeys.containsKey(key)) altPageKeys[key] else null
    }

    /**
     * Retrieves a [PageTab] object based on the provided keys and optional metadata.
     *
     * @param header The [Header] object containing navigation information.
     * @param appContent The [AppContent] object containing language-specific content.
     * @param key The primary key used to look up the page tab.
     * @return The [PageTab] object if found, or `null` if no matching page tab is found.
     */
    fun getPageTabByKeyAndAltKey(header: Header?, appContent: AppContent?, key: String): PageTab? {
        var tab: PageTab? = null
        // When an alternative caption exists, the lookup first tries key and caption together,
        // then retries with key alone. Only the header lookup uses the caption; the AppContent
        // fallback always matches key alone.
        val altCaption = if (altPageKeys.containsKey(key)) altPageKeys[key] else null
        if (altCaption != null) {
            tab = getPageTabByKey(header, appContent, key, altCaption)
        }
        tab = tab ?: getPageTabByKey(header, appContent, key, null)

        return tab
    }

    /**
     * Retrieves a list of child page tabs based on the provided key or its alternative key.
     *
     * @param header The main header containing navigation information.
     * @param parentKey The primary key to search for child page tabs.
     * @return A list of `PageTab` objects representing the child pages.
     */
    fun getChildPageTabByKeyAndAltKey(header: Header?, parentKey: String): MutableList<PageTab> {
        var children: MutableList<PageTab>? = null
        val altCaption = if (altPageKeys.containsKey(parentKey)) altPageKeys[parentKey] else null
        if (altCaption != null) {
            children = getChildPageTabs(header, altCaption)
        }

        // An empty list also triggers the retry with the raw parentKey, so a caption that matches
        // nothing falls back to the key.
        if (children == null || children.isEmpty()) {
            children = getChildPageTabs(header, parentKey)
        }

        return children
    }

    /**
     * Retrieves a [PageTab] object based on the provided key.
     *
     * @param header The [Header] object containing navigation information.
     * @param appContent The [AppContent] used as a fallback source for the page tab.
     * @param key The primary key to look up the page tab.
     * @param altKey An alternative key that is matched as well.
     * @return The [PageTab] object if found, or `null` if no matching page tab is found.
     */
    private fun getPageTabByKey(header: Header?, appContent: AppContent?, key: String, altKey: String?): PageTab? {
        var pageTabInfo = getMetaPageTab(header)
        // Meta navigation is checked before main navigation, so a meta item wins when both carry
        // the same key.
        if (isPageTab(pageTabInfo, key, altKey)) return pageTabInfo

        pageTabInfo = getMainPageTab(header, pageTabInfo, key, altKey)
        // getMainPageTab returns the last main item even when nothing matched, so this check is
        // still needed before falling through.
        if (isPageTab(pageTabInfo, key, altKey)) return pageTabInfo

        // Without AppContent there is no further source, so a miss in the header gives null.
        if (appContent == null) return null
        val finalLanguage = languageMapper.retrieveContentLanguage(appContent)
        return getPageTab(finalLanguage, key)
    }

    /**
     * Retrieves a [PageTab] object based on the provided main navigation header, key, and alternative key.
     *
     * @param header The [Header] object containing navigation information.
     * @param pageTabInfo The initial [PageTab] object to be used as a fallback.
     * @param key The primary key used to look up the page tab.
     * @param altKey An alternative key that is matched as well.
     * @return The matching [PageTab], the tab of the last main navigation item if none matches,
     * or the provided fallback [PageTab] if there is no main navigation.
     */
    private fun getMainPageTab(header: Header?, pageTabInfo: PageTab?, key: String, altKey: String?): PageTab? {
        var result = pageTabInfo
        // result is overwritten for every main item. If nothing matches it ends as the last main
        // item's tab, or as the meta tab passed in when there is no main navigation.
        header?.mainNavigation?.forEach { mainNavigation ->
            result = getPageTabInfo(mainNavigation, null, "mainNavigation")
            if (isPageTab(result, key, altKey)) return result

            mainNavigation.subnavi?.forEach { subNavi ->
                val subPageTab = getPageTabInfo(subNavi, result?.key, "subnavi")
                // Both sides are uppercased, so the match ignores case: "Angebote" matches key
                // "ANGEBOTE".
                if (subPageTab.key?.uppercase() == key.uppercase() || (altKey != null && subPageTab.key?.uppercase() == altKey.uppercase())) {
                    return subPageTab
                }
            }
        }

        return result
    }

    /**
     * Checks if the given [PageTab] object matches either the provided key or the provided alternative key.
     *
     * @param pageTab The [PageTab] object to be checked.
     * @param key The primary key to match against the [PageTab] key.
     * @param altKey An alternative key to match against the [PageTab] key.
     * @return `true` if the [PageTab] key matches either the provided key or the alternative key, `false` otherwise.
     */
    private fun isPageTab(pageTab: PageTab?, key: String, altKey: String?): Boolean {
        // Matching ignores case on both the key and the alternative key; a null alternative key
        // matches nothing.
        return (pageTab?.key?.uppercase() == key.uppercase() || (altKey != null && pageTab?.key?.uppercase() == altKey.uppercase()))
    }

    /**
     * Retrieves a [PageTab] object representing the meta navigation page.
     *
     * @param header The [Header] object containing navigation information.
     * @return A [PageTab] built from the last meta navigation item, or `null` if there is none.
     */
    private fun getMetaPageTab(header: Header?): PageTab? {
        var result: PageTab? = null
        // Only the last meta item is kept. Earlier items are built and then discarded.
        header?.metaNavigation?.forEach { metaNavigation ->
            result = getPageTabInfo(metaNavigation, null, "metaNavigation")
        }

        return result
    }

    /**
     * Converts a [Header.BaseNavigation] object into a [PageTab] object.
     *
     * @param meta The [Header.BaseNavigation] object containing navigation information.
     * @param parentKey The key of the parent navigation item, if any.
     * @param typeKey The type of navigation (e.g., main navigation, sub navigation).
     * @return A [PageTab] object representing the navigation item.
     */
    private fun getPageTabInfo(
        meta: Header.BaseNavigation,
        parentKey: String?,
        typeKey: String
    ): PageTab {
        val pageTab: PageTab = PageTab()
        meta.title?.let { title ->
            pageTab.title = title
            // The title is the default key. A non-empty appKey below replaces it.
            pageTab.key = title
        }
        if (meta.appKey?.isNotEmpty() == true) {
            pageTab.key = meta.appKey
        }

        // "Lageplan" is shown with the title "Centerplan"
        if (pageTab.title == LAGEPLAN_TITLE) {
            pageTab.title = CENTER_PLAN_TITLE
        }

        pageTab.url = meta.url
        // Header-built tabs are tagged "2". Tabs built from AppContent sub navigation use "1".
        pageTab.sourceId = "2"
        pageTab.parentKey = parentKey
        // Any number above zero hides the tab; zero or negative keeps it visible, and null leaves
        // the PageTab default.
        meta.hideInApp?.let { hideInApp ->
            pageTab.hideInApp = hideInApp.toInt() > 0
        }
        pageTab.pageType = typeKey

        return pageTab
    }

    /**
     * Retrieves a list of child [PageTab] objects based on the provided header and parent key.
     *
     * @param header The [Header] object containing navigation information.
     * @param parentKey The key of the parent navigation item.
     * @return A list of child [PageTab] objects.
     */
    private fun getChildPageTabs(header: Header?, parentKey: String?): MutableList<PageTab> {
        val subNavItems = mutableListOf<PageTab>()
        // Collects the sub items of every main item; parentKey is applied only to the intermediate
        // main tab.
        header?.mainNavigation?.forEach { mainNavigation ->
            val pageTab = getPageTabInfo(mainNavigation, parentKey, "mainNavigation")
            mainNavigation.subnavi?.forEach { subNavi ->
                subNavItems.add(getPageTabInfo(subNavi, pageTab.key, "subnavi"))
            }
        }

        return subNavItems
    }

    /**
     * Retrieves a [DataPage] object based on the provided key or its alternative key.
     *
     * @param language The [AppContent.Language] object containing the content.
     * @param key The primary key to search for the data page.
     * @return The [DataPage] object if found, or `null` if not found.
     */
    fun getDataPageByKeyAndAltKey(language: AppContent.Language, key: String?): DataPage? {
        var dataPage: DataPage? = null
        // key may be null here. It is passed to containsKey as is, and with no caption the retry
        // compares titles against a null key.
        val altCaption = if (altPageKeys.containsKey(key)) altPageKeys[key] else null
        if (altCaption != null) {
            dataPage = getDataPageByKeyOrAltKey(language, key, altCaption)
        }
        dataPage = dataPage ?: getDataPageByKeyOrAltKey(language, key, null)

        return dataPage
    }

    /**
     * Retrieves a [DataPage] object based on the provided key or alternative key.
     *
     * @param language The [AppContent.Language] object containing navigation information.
     * @param key The primary key used to look up the data page.
     * @param altKey An alternative key that is matched as well.
     * @return The [DataPage] object if found, or `null` if no matching data page is found.
     */
    private fun getDataPageByKeyOrAltKey(language: AppContent.Language, key: String?, altKey: String?): DataPage? {
        // Only the first navigation entry and its first pages entry are searched. get(0) throws
        // IndexOutOfBoundsException if either list exists but is empty.
        language.navigation?.get(0)?.pages?.get(0)?.page?.forEach { page ->
            if (page.title.equals(key, true) || page.title.equals(altKey, true)) {
                return getDataPage(page)
            }
        }

        return null
    }

    /**
     * Converts a [AppContent.PageEntry] object into a [DataPage] object.
     *
     * @param page The [AppContent.PageEntry] object containing the page information.
     * @return A [DataPage] object representing the page information.
     */
    private fun getDataPage(page: AppContent.PageEntry): DataPage {
        val dataPage = DataPage()
        page.title?.let {
            dataPage.key = it
            dataPage.title = it
        }
        page.body?.let {
            dataPage.body = it
        }
        return dataPage
    }

    /**
     * Retrieves a [PageTab] object based on the provided language and page key.
     *
     * @param language The [AppContent.Language] object containing navigation information.
     * @param pageKey The key used to search for the page tab.
     * @return The [PageTab] object if found, or `null` if no matching page tab is found.
     */
    private fun getPageTab(language: AppContent.Language?, pageKey: String): PageTab? {
        var result: PageTab? = null
        // Unlike the header lookup, this comparison is case-sensitive and checks appKey or title.
        // Only the first navigation entry is used.
        language?.navigation?.get(0)?.mainnavi?.forEach { mainNav: AppContent.MainNavi ->
            if (pageKey == mainNav.appKey || pageKey == mainNav.title) {
                val pageTab = PageTab()
                mainNav.title?.let {
                    pageTab.title = it
                }
                // A null or empty appKey falls back to the title.
                pageTab.key = (if (mainNav.appKey.isNullOrEmpty()) mainNav.title else mainNav.appKey)!!
                pageTab.url = mainNav.url
                pageTab.hideInApp = mainNav.hideInApp
                pageTab.languageIso = language.lang

                return pageTab
            } else {
                // Sub navigation is searched only under main items that did not match themselves.
                // The first sub match stops the loop below.
                result = updateSubNav(mainNav, language, pageKey)
            }
            if (result != null) return result
        }

        return result
    }

    /**
     * Looks up the sub-navigation items of a given main navigation item and returns the matching [PageTab].
     *
     * @param nav The [AppContent.MainNavi] object representing the main navigation item.
     * @param finalLanguage The [AppContent.Language] object containing language-specific navigation information.
     * @param pageKey The key used to identify the specific sub-navigation item.
     * @return A [PageTab] object if a matching sub-navigation item is found, or `null` if no match is found.
     */
    private fun updateSubNav(
        nav: AppContent.MainNavi,
        finalLanguage: AppContent.Language,
        pageKey: String
    ): PageTab? {
        var result: PageTab? = null
        nav.subnavi?.forEach { subNav: AppContent.SubNavi ->
            if (pageKey == subNav.appKey || pageKey == subNav.title) {
                val pageTab = PageTab()
                subNav.title?.let {
                    pageTab.title = it
                }
                // Same key rule as for main items: a null or empty appKey uses the title.
                pageTab.key = (if (subNav.appKey.isNullOrEmpty()) subNav.title else subNav.appKey)!!
                pageTab.url = subNav.url
                pageTab.hideInApp = subNav.hideInApp
                pageTab.languageIso = finalLanguage.lang
                pageTab.sourceId = "1"
                // The parent is recorded by the main item's title, not its appKey.
                pageTab.parentKey = nav.title

                result = pageTab
                return result
            }
        }

        return result
    }

    /**
     * Declared before the init block on purpose: Kotlin runs property initializers and init blocks
     * in textual order, so moving this below the init would make updatePageKeys run against an
     * uninitialized map.
     */
    var altPageKeys: ArrayMap<String, String> = ArrayMap()

    /**
     * Fills the alternative keys once at construction; call updatePageKeys again after the app
     * language changes, or the captions stay in the old language.
     */
    init {
        updatePageKeys()
    }

    companion object {
        private const val CENTER_PLAN_TITLE = "Centerplan"
        private const val LAGEPLAN_TITLE = "Lageplan"
    }
}
