package de.dorrito.Mall91

/**
 * Request code passed with the notification permission request, used to match the result callback.
 */
private const val REQUEST_NOTIFICATION_PERMISSION = 1001
