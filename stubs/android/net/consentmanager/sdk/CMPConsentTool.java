// Stand-in for the consentmanager SDK 1.x (net.consentmanager.sdk), which the Maven mirror does not
// serve. Only the members the app calls. Instead of the web consent layer from the CMP server,
// CMPConsentToolActivity shows a plain consent screen (accept all / reject all); the choice is kept
// in SharedPreferences and vendor consent is read from it.
package net.consentmanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.consentmanager.sdk.consentlayer.CMPConsentToolActivity;
import net.consentmanager.sdk.consentlayer.model.CMPConfig;

public final class CMPConsentTool {

    private static final String PREFERENCES = "net.consentmanager.sdk.stand_in";
    private static final String KEY_CONSENT = "consent_string";
    public static final String ACCEPT_ALL = "accept_all";
    public static final String REJECT_ALL = "reject_all";

    /** The tool whose consent view is open (read by CMPConsentToolActivity). */
    private static CMPConsentTool openTool;

    private final CMPConfig config;
    private OnCloseCallback closeListener;

    /** Called every time the consent view closes, whatever the user chose. */
    public interface OnCloseCallback {
        void onWebViewClosed();
    }

    private CMPConsentTool(CMPConfig config) {
        this.config = config;
    }

    public static CMPConsentTool createInstance(Context context, CMPConfig config) {
        return new CMPConsentTool(config);
    }

    public void setCloseCmpConsentToolViewListener(OnCloseCallback listener) {
        closeListener = listener;
    }

    /** With "accept all" every vendor has consent; with "reject all" or no choice yet, none. */
    public boolean hasVendorConsent(Context context, String vendor, boolean isIABVendor) {
        return ACCEPT_ALL.equals(exportCMPData(context));
    }

    /** The stored consent ("accept_all" / "reject_all"), or "" before the user has chosen. */
    public static String exportCMPData(Context context) {
        return preferences(context).getString(KEY_CONSENT, "");
    }

    public void openCmpConsentToolView(Context context) {
        synchronized (CMPConsentTool.class) {
            openTool = this;
        }
        Intent intent = new Intent(context, CMPConsentToolActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized CMPConsentTool getOpenTool() {
        return openTool;
    }

    public CMPConfig getConfig() {
        return config;
    }

    /** Stores the choice made on the consent view. */
    public static void storeConsent(Context context, String consent) {
        // commit, so that the close listener called right after reads the new choice
        preferences(context).edit().putString(KEY_CONSENT, consent).commit();
    }

    /** The consent view has closed. */
    public void onViewClosed() {
        if (closeListener != null) {
            closeListener.onWebViewClosed();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
