package com.dorrito.profile.settings

/**
 * Describes the state of the settings screen
 */
sealed class SettingsState {
    /**
     * Describes the state when something is loading
     */
    object LoadingState : SettingsState()

    /**
     * Describes the state when the page content is loaded
     * @property uiModel    the ui model which contains all the information from the data layer
     */
    data class LoadPageState(val uiModel: SettingsUiModel) : SettingsState()

    /**
     * Describes the state when an error occurs
     */
    object ErrorState : SettingsState()
}
