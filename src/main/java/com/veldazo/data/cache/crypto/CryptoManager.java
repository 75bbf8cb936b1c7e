package com.veldazo.data.cache.crypto;

/**
 * Encryption of stored strings and generation of guest credentials and secure codes.
 * Java, so that callers may pass nullable strings where implementations declare them non-null.
 */
public interface CryptoManager {

    /**
     * When text may not be encrypted, decryptStringOrPlain is the variant documented to accept it.
     */
    String decryptString(String encryptedText);

    /** Decrypts, or returns the text itself when it is not encrypted. */
    String decryptStringOrPlain(String encryptedText);

    String encryptString(String plainText);

    /** Encrypts, or returns the text itself when it cannot be encrypted. */
    String encryptStringOrPlain(String plainText);

    String generateGuestPassword();

    String generateGuestUser();

    String generateNativeGuestPassword();

    String generateNativeGuestUser();

    /**
     * Both code generators take username, password, then key, all Strings, so swapped arguments
     * still compile.
     */
    String generateNativeSecureCode(String username, String password, String baseApiKey);

    String generateSecureCode(String username, String password, String baseApiKey);

    String generateHash(String source);
}
