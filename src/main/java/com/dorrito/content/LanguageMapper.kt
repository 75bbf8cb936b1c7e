package com.dorrito.content

import android.app.Application
import com.dorrito.core.R
import com.dorrito.core.util.LocaleRetriever
import javax.inject.Inject

class LanguageMapper @Inject constructor(
    private val application: Application,
    private val localeRetriever: LocaleRetriever
) {

    /**
     * Returns null when the content has no language list or an empty one. A case-insensitive match on the
     * user's locale wins and ends the search. Otherwise the last entry matching the default ISO
     * code is used, and failing that, the first entry. For example, with [de, en] and locale "fr"
     * where the default is "en", the result is "en".
     */
    fun retrieveContentLanguage(appContent: AppContent): AppContent.Language? {
        val languageList: List<AppContent.Language> = appContent.languages ?: return null
        val userSelectedLanguage = localeRetriever.locale.language
        val defaultLanguage = application.getString(R.string.default_lng_iso)
        var language: AppContent.Language = languageList.firstOrNull() ?: return null
        for (candidate in languageList) {
            if (candidate.lang.equals(userSelectedLanguage, ignoreCase = true)) {
                language = candidate
                break
            } else {
                if (candidate.lang.equals(defaultLanguage, ignoreCase = true)) {
                    language = candidate
                }
            }
        }
        return language
    }
}
