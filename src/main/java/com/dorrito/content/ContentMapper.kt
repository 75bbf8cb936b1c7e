/*
 * Turns loaded AppContent into the ContentUiModel the content screen renders, asking
 * ConnectivityAnalyzer whether to add an offline message.
 */
package com.dorrito.content

import com.veldazo.connectivity.ConnectivityAnalyzer
import javax.inject.Inject

class ContentMapper @Inject constructor(
    private val connectivityAnalyzer: ConnectivityAnalyzer,
) {

    companion object {
        private const val DEFAULT_STRING = ""
    }

    fun buildUiModel(
        content: AppContent?,
        url: String?,
        isOpeningHours: Boolean,
    ): ContentUiModel {
        // When content is null, this model is returned without any field set here.
        val contentUiModel = ContentUiModel()
        content?.run {
            contentUiModel.url = url

            languages?.let { list ->
                if (list.isNotEmpty()) {
                    if (!connectivityAnalyzer.isConnected()) {
                        // When offline with no alert on the first language, title and message stay
                        // empty, so the message is just two line breaks.
                        var title: String? = DEFAULT_STRING
                        var message: String? = DEFAULT_STRING
                        list[0].alert?.let { alertList ->
                            if (alertList.isNotEmpty()) {
                                alertList[0].let { alert ->
                                    title = alert.title
                                    message = alert.message
                                }
                            }
                        }
                        // Example: the title Closed and the message Try later give Closed, a blank
                        // line, then Try later; %n is the platform line separator.
                        contentUiModel.noInternetMessage =
                            String.format("%s%n%n%s", title, message)
                    }
                    if (isOpeningHours) {
                        // Opening-hours mode replaces the passed url with the first language's
                        // openingHoursUrl; with no languages the passed url is kept.
                        contentUiModel.url = list[0].openingHoursUrl
                    }
                }
            }
            contentUiModel.centerStageImage = this.stageImage
            contentUiModel.centerName = this.company
        }
        return contentUiModel
    }
}
