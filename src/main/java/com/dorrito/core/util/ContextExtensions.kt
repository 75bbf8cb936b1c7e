/*
 * Tells whether the app lacks a runtime permission by comparing ContextCompat's result with
 * PERMISSION_GRANTED.
 */
package com.dorrito.core.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.isPermissionMissing(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
