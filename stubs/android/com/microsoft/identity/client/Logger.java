// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

import android.util.Log;

/**
 * The client's log: each message goes to the external logger and, if enabled, to logcat. Messages
 * with personal data (account names) are dropped unless PII is enabled.
 */
public final class Logger {

    public enum LogLevel { ERROR, INFO }

    private static final Logger INSTANCE = new Logger();

    private ILoggerCallback externalLogger;
    private boolean enablePII;
    private boolean enableLogcatLog;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public synchronized void setExternalLogger(ILoggerCallback externalLogger) {
        this.externalLogger = externalLogger;
    }

    public synchronized void setEnablePII(boolean enablePII) {
        this.enablePII = enablePII;
    }

    public synchronized void setEnableLogcatLog(boolean enableLogcatLog) {
        this.enableLogcatLog = enableLogcatLog;
    }

    synchronized void log(String tag, LogLevel level, String message, boolean containsPII) {
        if (containsPII && !enablePII) {
            return;
        }
        if (externalLogger != null) {
            externalLogger.log(tag, level, message, containsPII);
        }
        if (enableLogcatLog) {
            Log.println(level == LogLevel.ERROR ? Log.ERROR : Log.INFO, tag, message);
        }
    }
}
