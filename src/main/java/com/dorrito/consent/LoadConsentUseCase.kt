package com.dorrito.consent

import javax.inject.Inject

class LoadConsentUseCase @Inject constructor(
    private val consentService: ConsentService
) {
    /**
     * Sets up the consent tool of the centre's CMP id; closing its view updates the tracking
     * setting.
     */
    fun execute(cmpId: Int) {
        // Must run before OpenConsentUseCase, which does nothing until then.
        consentService.loadCmpConsent(cmpId)
    }
}
