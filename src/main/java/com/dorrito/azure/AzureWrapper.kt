/*
 * Wraps an MSAL multiple-account public client that is created asynchronously in init and then
 * loads the signed-in accounts into accountList. Interactive and silent token requests use the
 * same authority and scopes. On success they write "Bearer <token>" into globalPreferences and the
 * account id into sessionPreferences, then report either through the nullable listener fields or
 * through an Observable. Logout removes the first cached account and reloads the list. Until
 * onCreated has stored the client, the token and account methods either do nothing, return null or
 * emit an error.
 */
package com.dorrito.azure

import android.app.Application
import android.util.Pair

import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.veldazo.commons.CurrentActivityHolder
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.SessionPreferences

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * A single instance means the MSAL client and accountList are shared by every class that injects
 * this wrapper.
 */
@Singleton
class AzureWrapper @Inject constructor(
    private val application: Application,
    private val currentActivityHolder: CurrentActivityHolder,
    private val globalPreferences: GlobalPreferences,
    private val sessionPreferences: SessionPreferences
) {

    companion object {

        const val TOKEN_PREFIX_BEARER = "Bearer"

        /**
         * Sent with every interactive and silent token request.
         */
        private const val AUTHORITY =
            "https://sample-tenant.b2clogin.example/sample-tenant.onmicrosoft.example/b2c_1a_signup_signin/"
        /**
         * Query-string keys whose values getExtraQueryParameters reads from string resources.
         */
        private const val LOCALES_PARAM = "ui_locales"
        private const val CENTER_PARAM = "center"
    }

    /**
     * Both listener fields may be null, in which case the callbacks that use them skip the
     * notification.
     */
    var azureAccountListeners: AzureAccountListeners? = null
    var azureListeners: AzureListeners? = null
    /**
     * Stays null until the creation listener in init fires, and creation failures only log, so
     * every caller must handle the null case.
     */
    private var accountPublicClientApplication: IMultipleAccountPublicClientApplication? = null
    /**
     * Replaced whole by loadAccount and doLoadAccount; acquireTokenSilent and removeAccountObs use
     * only its first element.
     */
    internal var accountList: List<IAccount>? = null

    init {
        // The client comes from the MSAL configuration; once it is there, the accounts signed in
        // earlier are loaded.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            application,
            R.raw.auth_config_multiple_account,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(client: IMultipleAccountPublicClientApplication) {
                    accountPublicClientApplication = client
                    loadAccount()
                }

                override fun onError(exception: MsalException) {
                    Timber.e(exception, "Error creating the MSAL client")
                }
            })
    }

    //region Auth
    fun acquireTokenInteractively() {
        // The sign-in UI starts from whichever activity the holder currently tracks, and the
        // outcome goes to getAuthInteractiveCallback rather than to a return value.
        val parameters = AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(currentActivityHolder.currentActivity)
            .fromAuthority(AUTHORITY)
            .withScopes(getScopes())
            .withAuthorizationQueryStringParameters(getExtraQueryParameters())
            .withCallback(getAuthInteractiveCallback())
            .build()
        // When the client is not yet created this is a silent no-op, and no listener is called.
        accountPublicClientApplication?.acquireToken(parameters)
    }

    /**
     * The null check runs when this method is called, not when the Observable is subscribed.
     */
    fun acquireTokenInteractivelyObs(): Observable<IAuthenticationResult> {
        return if (accountPublicClientApplication != null) {
            // The sign-in starts on each subscription, so two subscribers start two interactive
            // flows.
            Observable.create { emitter ->
                val paramsBuilder = AcquireTokenParameters.Builder()
                paramsBuilder.startAuthorizationFromActivity(currentActivityHolder.currentActivity)
                    .fromAuthority(AUTHORITY)
                    .withScopes(getScopes())
                    .withAuthorizationQueryStringParameters(getExtraQueryParameters())
                    .withCallback(getAuthenticationCallback(emitter))
                accountPublicClientApplication?.acquireToken(paramsBuilder.build())
            }
        } else {
            Observable.error(AzureException.AzureMsalError("Fail to init Azure"))
        }
    }

    /**
     * Success emits one item without onComplete, while both an MSAL error and a cancel end the
     * stream through onError, the cancel as AzureCancelError.
     */
    private fun getAuthenticationCallback(emitter: ObservableEmitter<IAuthenticationResult>): AuthenticationCallback {
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                handleAuthSuccess(authenticationResult)
                // The account reload is asynchronous, so accountList may still hold the old value
                // when the subscriber receives onNext.
                loadAccount()
                emitter.onNext(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                emitter.onError(exception)
            }

            override fun onCancel() {
                emitter.onError(AzureException.AzureCancelError("Cancel Auth"))
            }
        }
    }

    /**
     * Unlike acquireTokenSilent, no account is set on these parameters; the result is handled only
     * by getAuthSilentCallback.
     */
    fun acquireTokenSilentAsync() {
        val parameters = AcquireTokenSilentParameters.Builder()
            .fromAuthority(AUTHORITY)
            .withScopes(getScopes())
            .withCallback(getAuthSilentCallback())
            .build()
        accountPublicClientApplication?.acquireTokenSilentAsync(parameters)
    }

    /**
     * Synchronous variant: it blocks the calling thread until MSAL answers and lets MSAL failures
     * propagate as exceptions.
     */
    @Throws(MsalException::class, InterruptedException::class)
    fun acquireTokenSilent(): IAuthenticationResult? {
        // A null or empty account list returns null without calling MSAL, and a null client also
        // yields null through the safe call.
        return if (accountList != null && !accountList.isNullOrEmpty()) {
            val parameters = AcquireTokenSilentParameters.Builder()
                .forAccount(accountList!![0])
                .fromAuthority(AUTHORITY)
                .withScopes(getScopes())
                .build()
            accountPublicClientApplication?.acquireTokenSilent(parameters)
        } else null
    }
    //endregion

    //region Logout
    fun removeAccountAsync(): Observable<Boolean> {
        return removeAccountObs()
            .flatMap { doLoadAccount() }
    }

    /**
     * Unlike loadAccount, a failure here reaches the subscriber through onError instead of
     * azureAccountListeners.
     */
    private fun doLoadAccount(): Observable<Boolean> {
        return Observable.create { emitter ->
            if (accountPublicClientApplication != null) {
                accountPublicClientApplication!!.getAccounts(object :
                    IPublicClientApplication.LoadAccountsCallback {
                    override fun onTaskCompleted(result: List<IAccount>) {
                        accountList = result
                        emitter.onNext(true)
                    }

                    override fun onError(exception: MsalException) {
                        Timber.e(exception, "Error loading accounts")
                        emitter.onError(exception)
                    }
                })
            } else {
                emitter.onError(AzureException.AzureLogoutError("The client is not properly initialized"))
            }
        }
    }

    /**
     * Only the first cached account is removed, even when MSAL holds several.
     */
    private fun removeAccountObs(): Observable<Boolean> {
        if (accountList != null && accountList!!.isNotEmpty()) {
            return Observable.create { emitter ->
                if (accountPublicClientApplication != null) {
                    accountPublicClientApplication!!.removeAccount(
                        accountList!![0],
                        object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                            override fun onRemoved() {
                                emitter.onNext(true)
                            }

                            override fun onError(exception: MsalException) {
                                Timber.e(exception, "Error removing account")
                                emitter.onError(exception)
                            }
                        })
                }
            }
        } else {
            // No MSAL call is made when there is nothing cached to remove.
            return Observable.just(false)
        }
    }
    //endregion

    //region LoadAccount
    private fun loadAccount() {
        if (accountPublicClientApplication == null) {
            return
        }
        accountPublicClientApplication!!.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
            override fun onTaskCompleted(result: List<IAccount>) {
                accountList = result
            }

            override fun onError(exception: MsalException) {
                Timber.e(exception, "Error loading accounts")
                azureAccountListeners?.onErrorLoadingAccount(exception)
            }
        })
    }

    /**
     * Listener-based counterpart of getAuthenticationCallback, used by acquireTokenInteractively.
     */
    private fun getAuthInteractiveCallback(): AuthenticationCallback = object : AuthenticationCallback {
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            handleAuthSuccess(authenticationResult)
            loadAccount()
            azureListeners?.onSuccessAuthenticate(authenticationResult)
        }

        override fun onError(exception: MsalException) {
            Timber.d("Authentication failed: %s", exception.toString())
            azureListeners?.onErrorAuthenticate(exception)
            // The listener has already been told; these branches only add a log line for the two
            // exception kinds.
            if (exception is MsalClientException) {
                Timber.e("Exception inside MSAL, more info inside MsalError.java")
            } else if (exception is MsalServiceException) {
                Timber.e("Exception when communicating with the STS, likely config issue")
            }
        }

        override fun onCancel() {
            Timber.d("User cancelled login.")
            azureListeners?.onCancelAuthenticate()
        }
    }

    /**
     * Overwrites any earlier values; for an access token "abc" the stored value is "Bearer abc".
     */
    private fun handleAuthSuccess(authenticationResult: IAuthenticationResult) {
        Timber.d("Successfully authenticated")
        globalPreferences.accessToken =
            TOKEN_PREFIX_BEARER + " " + authenticationResult.accessToken
        sessionPreferences.currentUserId = authenticationResult.account.id
    }

    /**
     * Success only stores the token and does not notify azureListeners, but errors do.
     */
    private fun getAuthSilentCallback(): AuthenticationCallback = object : AuthenticationCallback {
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            handleAuthSuccess(authenticationResult)
        }

        override fun onError(exception: MsalException) {
            Timber.d("Authentication failed: %s", exception.toString())
            azureListeners?.onErrorAuthenticate(exception)
            if (exception is MsalClientException) {
                Timber.e("Exception inside MSAL, more info inside MsalError.java")
            } else if (exception is MsalServiceException) {
                Timber.e("Exception when communicating with the STS, likely config issue")
            } else if (exception is MsalUiRequiredException) {
                Timber.e(" Tokens expired or no session, retry with interactive")
                acquireTokenInteractively()
            }
        }

        // A cancel here is only logged, and listeners are not told.
        override fun onCancel() {
            Timber.d("User cancelled login.")
        }
    }
    //endregion

    //region Helpers
    private fun getScopes(): List<String> = listOf("https://sample-tenant.onmicrosoft.example/apiGateway/accessApiGateway")

    /**
     * Passed as authorization query-string pairs, so the sign-in page receives ui_locales and
     * center values taken from the app's string resources.
     */
    private fun getExtraQueryParameters(): List<Pair<String, String>> {
        val params: MutableList<Pair<String, String>> = ArrayList()
        params.add(Pair(LOCALES_PARAM, application.getString(R.string.default_lng_iso)))
        params.add(Pair(CENTER_PARAM, application.getString(R.string.topic_name)))
        return params
    }
    //endregion
}
