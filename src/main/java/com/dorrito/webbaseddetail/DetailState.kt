package com.dorrito.webbaseddetail

/**
 * The three states the detail screen renders: loaded, loading, error.
 */
sealed class DetailState {

    data class LoadDetailState(val uiModel: DetailUiModel) : DetailState()

    object LoadingState : DetailState()

    object ErrorState : DetailState()

}
