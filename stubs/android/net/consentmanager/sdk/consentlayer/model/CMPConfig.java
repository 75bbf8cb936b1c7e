// Stand-in for the consentmanager SDK 1.x (net.consentmanager.sdk), which the Maven mirror does not
// serve. Only the members the app calls.
package net.consentmanager.sdk.consentlayer.model;

/** Which consent layer to show: the app's name and the language (the CMP id and server are not used here). */
public final class CMPConfig {

    private final String appName;
    private final String language;

    private CMPConfig(String appName, String language) {
        this.appName = appName;
        this.language = language;
    }

    public static CMPConfig createInstance(int id, String serverDomain, String appName, String language) {
        return new CMPConfig(appName, language);
    }

    public String getAppName() {
        return appName;
    }

    public String getLanguage() {
        return language;
    }
}
