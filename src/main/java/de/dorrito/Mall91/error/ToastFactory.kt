/*
 * A single shared instance shows short toasts with the application context; the string-resource
 * overload looks up the text and then calls the String overload.
 */
package de.dorrito.Mall91.error

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ToastFactory @Inject constructor(private val application: Application) {

    fun showToast(@StringRes messageRes: Int) {
        val message = application.getString(messageRes)
        showToast(message)
    }

    fun showToast(message: String) {
        Toast.makeText(
            application,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
