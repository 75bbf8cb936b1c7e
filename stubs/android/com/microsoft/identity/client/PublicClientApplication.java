// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls. It signs in the one account named under "stand_in_account" in
// the configuration file, at once and without a browser, and hands out "stub-" + its id as the
// access token (the token the backend stand-in accepts). Signed-in accounts are kept in
// SharedPreferences, so they survive a restart as with the real client.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RawRes;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the sign-in state as a set of account ids in private SharedPreferences. acquireToken adds
 * the configured account's id, removeAccount drops an id, and getAccounts and silent requests read
 * the set back. Only the configured account is ever listed, whatever other ids are stored, but a
 * silent request for an explicit account succeeds whenever its id is in the set. Every callback is
 * posted to the main looper rather than called directly.
 */
public final class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    private static final String TAG = "PublicClientApplication";
    private static final String PREFERENCES = "com.microsoft.identity.client.stand_in";
    private static final String KEY_SIGNED_IN = "signed_in_account_ids";
    private static final String TOKEN_PREFIX = "stub-";

    private final SharedPreferences preferences;
    private final IAccount configuredAccount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, IAccount configuredAccount) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.configuredAccount = configuredAccount;
    }

    /**
     * Reads the configuration (a raw JSON resource) and hands the client to the listener on the
     * main thread.
     */
    public static void createMultipleAccountPublicClientApplication(
            Context context,
            @RawRes int configFileResourceId,
            IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            JSONObject account = readConfiguration(context, configFileResourceId).getJSONObject("stand_in_account");
            PublicClientApplication application = new PublicClientApplication(
                    context.getApplicationContext(),
                    new Account(account.getString("id"), account.getString("username")));
            mainHandler.post(() -> listener.onCreated(application));
        } catch (IOException | JSONException | Resources.NotFoundException e) {
            MsalClientException error =
                    new MsalClientException("invalid_configuration", "Cannot read the configuration: " + e.getMessage());
            mainHandler.post(() -> listener.onError(error));
        }
    }

    @Override
    public void acquireToken(AcquireTokenParameters acquireTokenParameters) {
        // No browser and no service here: the configured account is signed in straight away.
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_SIGNED_IN, Collections.emptySet()));
        ids.add(configuredAccount.getId());
        preferences.edit().putStringSet(KEY_SIGNED_IN, ids).apply();
        Logger.getInstance().log(TAG, Logger.LogLevel.INFO, "Signed in " + configuredAccount.getUsername(), true);
        IAuthenticationResult result = new AuthenticationResult(configuredAccount);
        mainHandler.post(() -> acquireTokenParameters.callback.onSuccess(result));
    }

    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters acquireTokenSilentParameters) {
        AuthenticationCallback callback = acquireTokenSilentParameters.callback;
        try {
            // The lookup runs on the calling thread and only the callback is posted, whereas MSAL
            // does silent requests on a background thread.
            IAuthenticationResult result = acquireTokenSilent(acquireTokenSilentParameters);
            mainHandler.post(() -> callback.onSuccess(result));
        } catch (MsalException e) {
            mainHandler.post(() -> callback.onError(e));
        }
    }

    @Override
    public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters acquireTokenSilentParameters)
            throws MsalException {
        IAccount account = acquireTokenSilentParameters.account;
        if (account == null) {
            List<IAccount> accounts = signedInAccounts();
            account = accounts.isEmpty() ? null : accounts.get(0);
        }
        if (account == null || !isSignedIn(account.getId())) {
            Logger.getInstance().log(TAG, Logger.LogLevel.ERROR, "No signed-in account", false);
            throw new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND, "No signed-in account");
        }
        return new AuthenticationResult(account);
    }

    @Override
    public void getAccounts(IPublicClientApplication.LoadAccountsCallback callback) {
        List<IAccount> accounts = signedInAccounts();
        mainHandler.post(() -> callback.onTaskCompleted(accounts));
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_SIGNED_IN, Collections.emptySet()));
        ids.remove(account.getId());
        preferences.edit().putStringSet(KEY_SIGNED_IN, ids).apply();
        Logger.getInstance().log(TAG, Logger.LogLevel.INFO, "Signed out " + account.getUsername(), true);
        mainHandler.post(callback::onRemoved);
    }

    private boolean isSignedIn(String accountId) {
        return preferences.getStringSet(KEY_SIGNED_IN, Collections.emptySet()).contains(accountId);
    }

    private List<IAccount> signedInAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        if (isSignedIn(configuredAccount.getId())) {
            accounts.add(configuredAccount);
        }
        return accounts;
    }

    private static JSONObject readConfiguration(Context context, int resourceId) throws IOException, JSONException {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static final class Account implements IAccount {
        private final String id;
        private final String username;

        Account(String id, String username) {
            this.id = id;
            this.username = username;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUsername() {
            return username;
        }
    }

    private static final class AuthenticationResult implements IAuthenticationResult {
        private final IAccount account;

        AuthenticationResult(IAccount account) {
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return TOKEN_PREFIX + account.getId();
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
