package com.dorrito.consent

import javax.inject.Inject

class OpenConsentUseCase @Inject constructor(
    private val consentService: ConsentService
) {
    /**
     * Opens the consent view; does nothing until LoadConsentUseCase has run.
     */
    fun execute() {
        // Takes no id; the CMP id given to LoadConsentUseCase applies.
        consentService.openCmpConsent()
    }
}
