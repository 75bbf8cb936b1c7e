// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

/** Receives the client's log messages (see Logger.setExternalLogger). */
public interface ILoggerCallback {

    void log(String tag, Logger.LogLevel logLevel, String message, boolean containsPII);
}
