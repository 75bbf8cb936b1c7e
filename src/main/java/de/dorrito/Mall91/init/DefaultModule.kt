package de.dorrito.Mall91.init

import com.veldazo.commons.GlobalSettings
import com.veldazo.commons.GlobalSettingsImpl
import com.veldazo.tracking.ViewInfo
import com.veldazo.tracking.ViewInfoNoOp
import toothpick.config.Module

/**
 * Bindings of this flavour that no feature module makes.
 */
class DefaultModule : Module() {
    init {
        // Without singleton() here, each injection gets a new instance unless the class is scoped
        // itself.
        bind(GlobalSettings::class.java).to(GlobalSettingsImpl::class.java)
        bind(ViewInfo::class.java).to(ViewInfoNoOp::class.java)
    }
}
