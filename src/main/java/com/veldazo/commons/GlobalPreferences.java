package com.veldazo.commons;

import androidx.annotation.NonNull;

import com.veldazo.commons.preferences.PntPreferences;
import com.veldazo.commons.preferences.PntPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Preferences of the app that do not depend on the user: the access token sent with requests.
 * Java, so that Kotlin callers may use both {@code accessToken} and {@code getAccessToken()}.
 */
@Singleton
public class GlobalPreferences {

    private static final String GLOBAL_PREFERENCES = "GLOBAL_PREFERENCES";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    private final PntPreferences preferences;

    @Inject
    public GlobalPreferences(PntPreferencesFactory preferencesFactory) {
        // The same file name gives the same file, so every instance reads and writes one token.
        this.preferences = preferencesFactory.getSharedPreferencesFor(GLOBAL_PREFERENCES);
    }

    /**
     * The whole header value (e.g. "Bearer abc"); empty when nobody is signed in.
     */
    @NonNull
    public String getAccessToken() {
        String accessToken = preferences.getString(ACCESS_TOKEN, "");
        // Keeps the @NonNull promise even if the store hands back null despite the "" default.
        return accessToken != null ? accessToken : "";
    }

    public void setAccessToken(@NonNull String accessToken) {
        // Written through apply, and a read right after already returns the new value.
        preferences.putString(ACCESS_TOKEN, accessToken);
    }
}
