package com.veldazo.commons.managers

/**
 * Knows who is signed in.
 */
interface SessionManager {
    /** Empty when nobody is signed in. */
    val currentUserId: String
}
