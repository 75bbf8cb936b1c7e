/*
 * Keeps session state in a named preferences file: user name, user id, status, token timing, the
 * expiry flag and per-user usage counts. The password is held in the encrypted store. Writing
 * userName republishes guest mode to guestRelay, and writing currentUserId updates the error
 * reporter's logged-in flag and user id. Usage counts are keyed by appending the current user id,
 * so a user id must be stored before setNumberOfUsages is called.
 */
package com.dorrito.core

import com.veldazo.android.serviceprovider.annotations.ApiKey
import com.veldazo.commons.SessionPreferences
import com.veldazo.commons.preferences.PntPreferences
import com.veldazo.commons.preferences.PntPreferencesFactory
import com.veldazo.data.cache.crypto.CryptoManager
import com.veldazo.data.cache.crypto.EncryptedStore
import com.veldazo.logging.ErrorMetadataReporter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SessionPreferencesImpl
@Inject constructor(
    preferencesFactory: PntPreferencesFactory,
    private val cryptoManager: CryptoManager,
    @ApiKey
    private val baseApiKey: String,
    private val errorMetadataReporter: ErrorMetadataReporter,
    private val guestRelay: RxStateGuestMode,
    private val encryptedStore: EncryptedStore
) : SessionPreferences {

    var preferences: PntPreferences =
        preferencesFactory.getSharedPreferencesFor(SESSION_PREFERENCES)

    private fun setStringValue(key: String, value: String, encrypt: Boolean) {
        // Empty values skip encryption and are stored as is, so an unset entry reads back as an
        // empty string either way.
        val valueToStore = if (encrypt) encryptOrUnset(value) else value
        preferences.putString(key, valueToStore)
    }

    // With the empty-string default, a missing key reads as an empty string, and decryption leaves
    // it untouched.
    private fun getStringValue(key: String, decrypt: Boolean = false): String {
        var value: String? = preferences.getString(key, "")
        if (decrypt) {
            value = decryptOrUnset(value)
        }
        return value!!
    }

    override var userName: String
        get() = getStringValue(USERNAME_PREF)
        set(value) {
            setStringValue(USERNAME_PREF, value, false)
            // The state is published after storing, so isInGuestMode is computed from the new
            // name.
            guestRelay.publishState(this.isInGuestMode)
        }

    private fun decryptOrUnset(source: String?): String? = if ("" != source) {
        cryptoManager.decryptStringOrPlain(source)
    } else {
        source
    }

    private fun encryptOrUnset(source: String): String = if ("" != source) {
        cryptoManager.encryptStringOrPlain(source)
    } else {
        source
    }

    override fun buildSecureCode(username: String, password: String): String {
        // Throws NullPointerException if the crypto manager returns null.
        return cryptoManager.generateSecureCode(username, password, baseApiKey)!!
    }

    override fun getUserStatus(): String = preferences.getString(USER_STATUS, "")!!


    /**
     * Passing an empty string clears the value.
     */
    override fun setUserStatus(value: String) {
        preferences.putString(USER_STATUS, value)
    }

    // For example, with user id 42 the NUMBER_OF_USAGES_ key becomes NUMBER_OF_USAGES_42.
    private fun getUserBasedKey(key: String) = key + currentUserId

    private fun getUserBasedKeyOrFail(key: String): String {
        // Writes fail without a user id, so no count is ever stored under the bare prefix.
        // getUserSessionsCount uses getUserBasedKey, so in that case it reads 0.
        if (currentUserId.isNotEmpty()) {
            return getUserBasedKey(key)
        } else throw IllegalStateException("The current user id is not available for writing data")
    }

    /**
     * Current's user sessions count
     */
    override fun setNumberOfUsages(numberOfUsages: Int) {
        preferences.putInt(getUserBasedKeyOrFail(NUMBER_OF_USAGES), numberOfUsages)
    }

    /**
     * Current's user sessions count
     */
    override fun getUserSessionsCount() = preferences.getInt(getUserBasedKey(NUMBER_OF_USAGES), 0)

    /**
     * User Id of the currently logged user
     */
    override var currentUserId: String
        get() = preferences.getString(USER_ID_PREF, "") ?: ""
        set(value) {
            preferences.putString(USER_ID_PREF, value)
            // An empty id means logged out, which is reported to the error reporter along with an
            // empty user id.
            if ("" == value) {
                errorMetadataReporter.setUserLoggedIn(false)
                errorMetadataReporter.setUserId("")
            } else {
                errorMetadataReporter.setUserLoggedIn(true)
                // This reads back the id just stored, so it equals value.
                errorMetadataReporter.setUserId(currentUserId)
            }
        }

    /**
     * If the status or COR has changed for the current user
     */
    override fun setStatusOrCorChanged(statusOrCorChanged: Boolean) {
        preferences.putBoolean(IS_STATUS_OR_COR_CHANGED, statusOrCorChanged)
    }

    override fun setTokenRetrievalTime(timeOfRetrievalInMillis: Long) {
        preferences.putLong(TOKEN_RETRIEVAL_DATE, timeOfRetrievalInMillis)
    }

    override fun setTokenValidity(validityInSeconds: Long) {
        preferences.putLong(TOKEN_VALIDITY, validityInSeconds)
    }

    override fun setGuestMode() {
        // Only reports the current guest state; nothing is stored.
        errorMetadataReporter.setUserGuestMode(isInGuestMode)
    }

    /**
     * Guest mode is detected by the guest user name.
     */
    override val isInGuestMode: Boolean
        get() = userName == GUEST_USERNAME

    /**
     * If the current session is found expired
     */
    override val isSessionExpired: Boolean
        get() = preferences.getBoolean(SESSION_EXPIRED, false)

    override fun setSessionExpired(value: Boolean) {
        preferences.putBoolean(SESSION_EXPIRED, value)
    }

    /**
     * Clears saved session preferences; the user name is cleared only in guest mode.
     */
    override fun clearSessionPreferences() {
        // The user id is cleared first, so the reporter learns of the logout. Token times, usage
        // counts, the password and a non-guest user name stay stored.
        currentUserId = ""
        setUserStatus("")
        setSessionExpired(false)
        if (isInGuestMode) {
            // Clearing the guest name also republishes the guest state, which is now false.
            userName = ""
        }
    }
    override fun getTokenRetrievalTime(): Long = preferences.getLong(TOKEN_RETRIEVAL_DATE, 0L)

    override fun getTokenValidity(): Long = preferences.getLong(TOKEN_VALIDITY, 0L)

    // An absent password reads as an empty string.
    override var password: String
        get() = encryptedStore.getPassword() ?: ""
        set(value) = encryptedStore.setPassword(value)

    override fun saveLoginData(username: String, password: String) {
        // The password is stored before the name, so both values are saved by the time the
        // userName setter publishes the guest state.
        this.password = password
        userName = username
    }

    companion object {
        const val USER_ID_PREF = "USER_ID_PREF"
        /**
         * The trailing underscore separates the prefix from the appended user id.
         */
        private const val NUMBER_OF_USAGES = "NUMBER_OF_USAGES_"
        private const val SESSION_EXPIRED = "IS_SESSION_EXPIRED"
        private const val USER_STATUS = "USER_STATUS"
        const val GUEST_USERNAME = "guest"

        private const val SESSION_PREFERENCES = "SESSION_PREFERENCES"
        private const val USERNAME_PREF = "USERNAME_PREF"
        private const val IS_STATUS_OR_COR_CHANGED = "IS_STATUS_OR_COR_CHANGED"
        private const val TOKEN_RETRIEVAL_DATE = "TOKEN_RETRIEVAL_DATE"
        private const val TOKEN_VALIDITY = "TOKEN_VALIDITY"
    }
}
