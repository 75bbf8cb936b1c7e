/*
 * Implements CryptoManager without any cryptography: the encrypt and decrypt calls hand their
 * input back unchanged, and each generator returns a fixed literal, so callers get the same values
 * on every call.
 */
package com.veldazo.data.cache.crypto

class CryptoManagerNoOp : CryptoManager {
    override fun decryptString(encryptedText: String): String = encryptedText
    override fun decryptStringOrPlain(encryptedText: String): String = encryptedText
    override fun encryptString(plainText: String): String = plainText
    override fun encryptStringOrPlain(plainText: String): String = plainText
    override fun generateGuestPassword(): String = "sample"
    /**
     * Delegates to the native variant, so both guest user methods return the same fixed name.
     */
    override fun generateGuestUser(): String = generateNativeGuestUser()
    override fun generateNativeGuestPassword() = "sample"
    override fun generateNativeGuestUser() = "guestuser"
    override fun generateNativeSecureCode(username: String, password: String, baseApiKey: String) = "sample"
    override fun generateSecureCode(username: String, password: String, baseApiKey: String) = "sample"
    override fun generateHash(source: String): String = "sample"
}
