/*
 * One-shot actions the view model sends the fragment: go back, or show an error.
 */
package com.dorrito.webbaseddetail.dataprotection

import com.dorrito.core.error.ViewModelError

sealed class DataProtectionEvent {
    object GoBack : DataProtectionEvent()
    data class Error(val viewModelError: ViewModelError) : DataProtectionEvent()
}
