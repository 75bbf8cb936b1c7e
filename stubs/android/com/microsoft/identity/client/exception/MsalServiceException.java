// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client.exception;

/** An error answered by the sign-in service. */
public class MsalServiceException extends MsalException {

    public MsalServiceException(String errorCode, String message) {
        super(errorCode, message);
    }
}
