package com.veldazo.commons

/**
 * Session data of the signed-in (or guest) user, kept across app starts.
 */
interface SessionPreferences {

    var userName: String
    var password: String

    /** Id of the signed-in user; empty when nobody is signed in. */
    var currentUserId: String

    val isInGuestMode: Boolean
    val isSessionExpired: Boolean

    fun buildSecureCode(username: String, password: String): String
    /**
     * Status is read and written as a plain String through a get and set pair.
     */
    fun getUserStatus(): String
    fun setUserStatus(value: String)
    fun setNumberOfUsages(numberOfUsages: Int)
    fun getUserSessionsCount(): Int
    fun setStatusOrCorChanged(statusOrCorChanged: Boolean)
    /**
     * Retrieval time is in milliseconds but validity is in seconds; convert before comparing them.
     */
    fun setTokenRetrievalTime(timeOfRetrievalInMillis: Long)
    fun getTokenRetrievalTime(): Long
    fun setTokenValidity(validityInSeconds: Long)
    fun getTokenValidity(): Long
    fun setGuestMode()
    fun setSessionExpired(value: Boolean)
    fun clearSessionPreferences()
    fun saveLoginData(username: String, password: String)
}
