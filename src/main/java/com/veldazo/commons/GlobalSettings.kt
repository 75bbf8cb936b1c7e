package com.veldazo.commons

import java.util.Locale

/**
 * Language, device and build information of the running app.
 */
interface GlobalSettings {
    /**
     * All members are read-only; callers cannot set them through this interface.
     */
    val contentLanguage: String
    val contentLocale: Locale
    val country: String
    val deviceLanguage: String
    val clientInfoString: String
    val displayVersionName: String
    val buildFlavor: String
    val versionName: String
    val deviceName: String
}
