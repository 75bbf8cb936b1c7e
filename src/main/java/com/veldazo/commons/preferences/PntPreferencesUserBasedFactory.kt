/*
 * Scopes preferences to the signed-in user by appending the session's current user id to the
 * caller's key.
 */
package com.veldazo.commons.preferences

import com.veldazo.commons.managers.SessionManager

import javax.inject.Inject

class PntPreferencesUserBasedFactory @Inject constructor(
    private val pntPreferencesFactory: PntPreferencesFactory,
    private val sessionManager: SessionManager
) {
    fun getSharedPreferencesForUser(key: String): PntPreferences {
        // Key "cart" with id "42" requests the store "cart42"; an empty id fails here rather than
        // falling back to plain "cart".
        if (sessionManager.currentUserId.isEmpty()) {
            throw IllegalStateException("Cannot create SharedPreferencesForUser for $key current user id is null.")
        }
        return pntPreferencesFactory.getSharedPreferencesFor(key + sessionManager.currentUserId)
    }
}
