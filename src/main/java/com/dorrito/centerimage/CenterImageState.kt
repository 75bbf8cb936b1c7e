/*
 * The three states the screen renders: loading, error, or loaded data.
 */
package com.dorrito.centerimage

sealed class CenterImageState {
    object LoadingState : CenterImageState()
    object ErrorState : CenterImageState()
    data class LoadDataState(val uiModel: CenterImageUiModel) : CenterImageState()
}
