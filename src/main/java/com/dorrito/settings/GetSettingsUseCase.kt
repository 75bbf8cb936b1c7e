/*
 * Returns the repository's Settings Observable unchanged, adding no logic of its own.
 */
package com.dorrito.settings

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetSettingsUseCase @Inject constructor(private val settingsRepository: SettingsRepository) {

    fun execute(): Observable<Settings> = settingsRepository.get()
}
