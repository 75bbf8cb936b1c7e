// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client.exception;

/** A token cannot be had silently: the user has to sign in interactively. */
public class MsalUiRequiredException extends MsalException {

    public static final String NO_ACCOUNT_FOUND = "no_account_found";

    public MsalUiRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
