package com.dorrito.userservicecredentials

/**
 * Whether the user service is called with the signed-in user's credentials. When set, the OkHttp
 * client gets the ServiceAuthenticator (read once, when the client is built).
 */
object ServiceCredentials {
    /**
     * Global mutable flag; set it before the OkHttp client is built.
     */
    var UseServiceCredentials = true
}
