/*
 * Writes each piece of error metadata as one debug line under a single tag through Timber; nothing
 * is kept, and while no tree is planted the lines go nowhere.
 */
package com.veldazo.logging

import com.veldazo.errorhandler.WebApiException

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Response

import timber.log.Timber

/**
 * Writes the metadata to the log planted by [CrashLogging].
 */
@Singleton
class ErrorMetadataReporterImpl @Inject constructor() : ErrorMetadataReporter {

    override fun setUserLoggedIn(loggedIn: Boolean) {
        Timber.tag(TAG).d("user logged in: %s", loggedIn)
    }

    override fun setUserId(userId: String) {
        Timber.tag(TAG).d("user id: %s", userId)
    }

    override fun setUserGuestMode(guestMode: Boolean) {
        Timber.tag(TAG).d("user guest mode: %s", guestMode)
    }

    /**
     * A null response or exception is formatted as "null" in its place, so the line is still
     * logged when either is missing.
     */
    override fun setWebResponseData(response: Response?, exception: WebApiException?) {
        Timber.tag(TAG).d(
            "web response: %s %s, error: %s",
            response?.code, response?.request?.url, exception?.errorCode
        )
    }

    companion object {
        private const val TAG = "ErrorMetadata"
    }
}
