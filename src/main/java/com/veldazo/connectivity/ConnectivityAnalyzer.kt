/*
 * Reports network connectivity, both on demand through isConnected and as a stream driven by the
 * system's connectivity broadcast. Each emission re-reads the state from DeviceInfo.
 */
package com.veldazo.connectivity

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.veldazo.connectivity.ConnectivityListener.CONNECTIVITY
import com.veldazo.deviceanalyzer.DeviceInfo

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityAnalyzer @Inject constructor(private val application: Application) {

    private val deviceInfo = DeviceInfo(application)

    fun isConnected(): Boolean = deviceInfo.isNetworkConnected()

    /**
     * Emits the connectivity on every network change the system broadcasts, on the main thread,
     * until disposed.
     */
    @Suppress("DEPRECATION")
    val connectivityObservable: Observable<CONNECTIVITY> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The state is read from DeviceInfo when the broadcast arrives, not from the
                // intent's extras.
                emitter.onNext(if (isConnected()) CONNECTIVITY.CONNECTED else CONNECTIVITY.DISCONNECTED)
            }
        }
        // Each subscriber registers its own receiver, so two subscriptions mean two registrations.
        // The cancellable below removes a subscriber's receiver once that subscriber disposes.
        application.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        emitter.setCancellable { application.unregisterReceiver(receiver) }
    }
}
