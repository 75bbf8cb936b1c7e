package com.veldazo.logging

import com.veldazo.errorhandler.WebApiException

import okhttp3.Response

/**
 * Records the state of the user and the last web response, to go with the errors reported.
 */
interface ErrorMetadataReporter {

    fun setUserLoggedIn(loggedIn: Boolean)

    fun setUserId(userId: String)

    fun setUserGuestMode(guestMode: Boolean)

    /**
     * Either argument may be null, as when an error has no web response.
     */
    fun setWebResponseData(response: Response?, exception: WebApiException?)
}
