/*
 * Screen states for help and contact: loading, failed, or loaded with its page.
 */
package com.dorrito.profile.helpcontact

sealed class HelpContactState {
    class DataLoaded(val uiModel: HelpContactUiModel) : HelpContactState()
    object Loading : HelpContactState()
    object Error : HelpContactState()
}
