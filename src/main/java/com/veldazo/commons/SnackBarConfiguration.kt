package com.veldazo.commons

import androidx.annotation.StringRes

/**
 * What an error snackbar shows: its message and how long it stays.
 */
data class SnackBarConfiguration(
    @StringRes val messageId: Int,
    val duration: Int
)
