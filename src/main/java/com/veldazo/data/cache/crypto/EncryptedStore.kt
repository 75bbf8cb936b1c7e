/*
 * Stores one password in its own preferences file, encrypting on write and decrypting on read
 * through the CryptoManager.
 */
package com.veldazo.data.cache.crypto

import com.veldazo.commons.preferences.PntPreferencesFactory

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user's password, encrypted with the [CryptoManager].
 */
@Singleton
class EncryptedStore @Inject constructor(
    preferencesFactory: PntPreferencesFactory,
    private val cryptoManager: CryptoManager
) {

    private val preferences = preferencesFactory.getSharedPreferencesFor(ENCRYPTED_STORE)

    /** Null when no password is stored. */
    fun getPassword(): String? = preferences.getString(PASSWORD, null)?.let { cryptoManager.decryptStringOrPlain(it) }

    fun setPassword(value: String) {
        // Paired with decryptStringOrPlain on read, so a value that could not be encrypted is
        // still read back as written.
        preferences.putString(PASSWORD, cryptoManager.encryptStringOrPlain(value))
    }

    /**
     * Renaming either constant points at another file or key, and a password stored earlier would
     * then read as null.
     */
    companion object {
        private const val ENCRYPTED_STORE = "ENCRYPTED_STORE"
        private const val PASSWORD = "PASSWORD"
    }
}
