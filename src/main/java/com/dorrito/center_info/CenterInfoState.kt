/*
 * The three states the centre info screen renders: loading, content with its UI model, or error.
 */
package com.dorrito.center_info

sealed class CenterInfoState {

    object LoadingState : CenterInfoState()

    data class LoadContentState(val uiModel: CenterInfoUiModel) : CenterInfoState()

    object ErrorState : CenterInfoState()

}
