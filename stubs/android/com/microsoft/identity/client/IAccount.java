// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

/** A signed-in account. */
public interface IAccount {

    /** The account's id, which the backend knows the user by. */
    String getId();

    String getUsername();
}
