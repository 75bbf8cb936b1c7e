package com.dorrito.profile.myprofile

import com.dorrito.user.model.User
import javax.inject.Inject

/** Maps the signed-in user to the read-only fields of My profile */
class MyProfileUiMapper @Inject constructor() {

    /**
     * The salutation must equal an enum name exactly, case included. The other user fields pass
     * through as given.
     */
    fun buildUiModel(user: User): MyProfileUiModel {
        // An unknown or missing salutation gives null, shown as the neutral choice.
        val salutation = SalutationType.values().firstOrNull { it.name == user.salutation }
        return MyProfileUiModel(user.firstName, user.lastName, user.email, salutation)
    }
}
