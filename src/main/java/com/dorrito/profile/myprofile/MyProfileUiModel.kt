/*
 * Filled by MyProfileUiMapper; every field may be null, the salutation when unmatched.
 */
package com.dorrito.profile.myprofile

data class MyProfileUiModel(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val salutation: SalutationType?
)
