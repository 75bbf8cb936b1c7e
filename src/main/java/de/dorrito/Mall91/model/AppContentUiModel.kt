package de.dorrito.Mall91.model

import com.dorrito.navigation.DataPage

/**
 * A data page found in the app content, with the alternative key of the data protection page.
 */
class AppContentUiModel {
    /**
     * Both stay null until set by whoever fills the model.
     */
    var dataPage: DataPage? = null
    var dataProtectionPageAltKey: String? = null
}
