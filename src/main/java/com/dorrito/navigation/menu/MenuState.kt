/*
 * The three states the menu screen renders: loading, loaded with items, or failed.
 */
package com.dorrito.navigation.menu

import com.dorrito.navigation.model.MenuUiModel

sealed class MenuState {

  object ErrorState : MenuState()
  data class LoadMenuState(val uiList: List<MenuUiModel>) : MenuState()
  object LoadingState : MenuState()
}
