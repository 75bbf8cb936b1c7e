package com.dorrito.consent

import javax.inject.Inject

class OpenConsentUseCase @Inject constructor(private val consentService: ConsentService) {

    // Does nothing until the consent tool was loaded.
    fun execute() {
        consentService.openCmpConsent()
    }
}
