/*
 * Declares the two ways errors reach the user: a dialog from string resources with an OK listener,
 * and a snackbar.
 */
package com.veldazo.errorhandler

import androidx.annotation.StringRes

import com.veldazo.commons.SnackBarConfiguration
import com.veldazo.commons.listeners.OkClickListener

/**
 * Shows errors to the user.
 */
interface ErrorDisplayer {

    fun displayError(@StringRes title: Int, @StringRes message: Int, listener: OkClickListener)

    fun displaySnackBarError(snackBarConfiguration: SnackBarConfiguration)
}
