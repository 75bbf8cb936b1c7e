/*
 * Maps AppContent's company name and stage image into the centre image screen's model.
 */
package com.dorrito.centerimage

import com.dorrito.content.AppContent
import javax.inject.Inject

class CenterImageMapper @Inject constructor() {

    fun buildUiModel(appContent: AppContent) = CenterImageUiModel(
        centerName = appContent.company,
        centerStageImage = appContent.stageImage
    )
}
