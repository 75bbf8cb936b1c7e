package com.dorrito.profile.helpcontact

import com.dorrito.content.AppContent
import javax.inject.Inject

/** Maps AppContent to UI model for Help screen */
class HelpContactUiMapper @Inject constructor() {

    fun buildUiModel(appContent: AppContent): HelpContactUiModel {
        // Only the first language is used; an empty list throws, ending in Error.
        val url = appContent.languages?.first()?.helpFaqPageUrl

        return HelpContactUiModel(url = url)
    }
}
