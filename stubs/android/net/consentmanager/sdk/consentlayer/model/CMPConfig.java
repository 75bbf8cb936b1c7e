// Stand-in for the consentmanager SDK 1.x (net.consentmanager.sdk), which the Maven mirror does not
// serve. Only the members the app calls.
package net.consentmanager.sdk.consentlayer.model;

/** Which consent layer to show: CMP id, its server, the app's name and the language. */
public final class CMPConfig {

    private final int id;
    private final String serverDomain;
    private final String appName;
    private final String language;

    private CMPConfig(int id, String serverDomain, String appName, String language) {
        this.id = id;
        this.serverDomain = serverDomain;
        this.appName = appName;
        this.language = language;
    }

    public static CMPConfig createInstance(int id, String serverDomain, String appName, String language) {
        return new CMPConfig(id, serverDomain, appName, language);
    }

    public int getId() {
        return id;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getAppName() {
        return appName;
    }

    public String getLanguage() {
        return language;
    }
}
