package com.veldazo.android.serviceprovider.retrofit

import okhttp3.Authenticator

/**
 * The OkHttp [Authenticator] the service provider's client answers 401 responses with.
 */
interface ServiceAuthenticator : Authenticator
