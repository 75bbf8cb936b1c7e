package com.dorrito.consent

import javax.inject.Inject

class LoadConsentUseCase @Inject constructor(private val consentService: ConsentService) {

    // Loads the consent tool of the given consent manager id.
    fun execute(cmpId: Int) {
        consentService.loadCmpConsent(cmpId)
    }
}
