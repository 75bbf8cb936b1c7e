/*
 * Three UI states the opening hours view model publishes: loading, loaded with a model, or failed.
 */
package com.dorrito.openinghours

import com.dorrito.headerfooter.model.HeaderFooterUiModel

sealed class OpeningHoursState {
    object LoadingState : OpeningHoursState()
    data class LoadDataState(val uiModel: HeaderFooterUiModel) : OpeningHoursState()
    object ErrorState : OpeningHoursState()
}
