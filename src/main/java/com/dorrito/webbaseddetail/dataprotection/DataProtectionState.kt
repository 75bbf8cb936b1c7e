/*
 * Screen states the fragment renders: loaded content, a load error, or loading.
 */
package com.dorrito.webbaseddetail.dataprotection

import com.dorrito.webbaseddetail.DetailUiModel

sealed class DataProtectionState {
    data class LoadDataProtectionState(val uiModel: DetailUiModel) : DataProtectionState()
    object ErrorState : DataProtectionState()
    object LoadingState : DataProtectionState()
}
