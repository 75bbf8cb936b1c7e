/*
 * Describes what the submenu screen shows: loaded entries with an optional title, an error, or
 * loading.
 */
package com.dorrito.navigation.submenu

import com.dorrito.navigation.model.MenuUiModel

sealed class SubMenuState {
    data class LoadMenuState(val uiList: List<MenuUiModel>, val title: String?) : SubMenuState()
    object ErrorState : SubMenuState()
    object LoadingState : SubMenuState()
}
