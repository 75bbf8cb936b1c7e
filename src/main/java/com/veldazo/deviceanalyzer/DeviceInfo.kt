/*
 * Reports whether the device has a connected mobile or Wi-Fi network, reading each state from the
 * system ConnectivityManager on every call.
 */
package com.veldazo.deviceanalyzer

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class DeviceInfo(private val application: Application) {

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(): Boolean {
        val connectivityManager: ConnectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A network type with no info yields null, which never equals CONNECTED, so that side
        // counts as false.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED ||
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED
    }
}
