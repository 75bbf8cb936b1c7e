/*
 * One-shot actions the content view model sends to the fragment.
 */
package com.dorrito.content

import com.dorrito.core.error.ViewModelError

sealed class ContentEvent {
    data class Error(val viewModelError: ViewModelError) : ContentEvent()
    object GoBackEvent : ContentEvent()
}
