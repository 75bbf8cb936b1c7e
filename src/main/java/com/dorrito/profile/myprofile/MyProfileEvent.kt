/*
 * One-off profile-screen events for navigation, error display or composing an email.
 */
package com.dorrito.profile.myprofile

import com.dorrito.core.error.ViewModelError

sealed class MyProfileEvent {
    object GoToHomeView : MyProfileEvent()
    data class Error(val viewModelError: ViewModelError) : MyProfileEvent()
    data class OpenMail(val email: String, val subject: String, val body: String) : MyProfileEvent()
}
