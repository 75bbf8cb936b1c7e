/*
 * Screen states the fragment renders: loaded content with its title, loading, or error.
 */
package com.dorrito.content

sealed class ContentState {
    data class LoadContentState(val contentUiModel: ContentUiModel, val title: String) :
        ContentState()
    object LoadingState : ContentState()
    object ErrorState : ContentState()
}
