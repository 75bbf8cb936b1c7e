package de.dorrito.Mall91.providers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import javax.inject.Provider

/**
 * A new dialog builder on the activity for each call.
 */
class AlertDialogBuilderProvider @Inject constructor(
    private val activity: Activity
) : Provider<AlertDialog.Builder> {
    /**
     * A new builder each time, since a builder keeps the settings of its dialog.
     */
    override fun get(): AlertDialog.Builder = AlertDialog.Builder(activity)
}
