// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client.exception;

/** An error inside the client, e.g. errorCode "device_network_not_available". */
public class MsalClientException extends MsalException {

    public MsalClientException(String errorCode, String message) {
        super(errorCode, message);
    }
}
