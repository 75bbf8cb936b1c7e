package com.veldazo.commons.listeners

/**
 * Told when the OK button of a dialog is clicked.
 */
interface OkClickListener {
    /**
     * It has a single callback, so no dismissal or cancel is reported through it.
     */
    fun onOkClick(info: String)
}
