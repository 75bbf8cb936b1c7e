package com.dorrito.core

import com.veldazo.commons.SessionPreferences
import javax.inject.Inject
import javax.inject.Provider

/**
 * The id of the signed-in user, empty when nobody is signed in.
 */
class CurrentUserIdProvider @Inject constructor(
    private val sessionPreferences: SessionPreferences
) : Provider<String> {

    /**
     * Read on each get, so a new sign-in or sign-out is seen at once.
     */
    override fun get(): String = sessionPreferences.currentUserId
}
