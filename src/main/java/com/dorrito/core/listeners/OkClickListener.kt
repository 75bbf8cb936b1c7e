/*
 * Receives the OK click of a dialog, as passed to EceErrorDisplayer.handleWithDialog.
 */
package com.dorrito.core.listeners

interface OkClickListener {
    fun onOkClick()
}
