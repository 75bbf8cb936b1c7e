package com.veldazo.commons.listeners

/**
 * Told when the yes button of a two-button dialog is clicked, with the dialog's data.
 */
interface DialogClickListener {
    /**
     * There is no callback for the other button.
     */
    fun onYesClick(data: String)
}
