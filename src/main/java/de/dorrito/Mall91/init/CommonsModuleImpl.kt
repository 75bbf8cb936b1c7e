/*
 * Binds three named String values into the dependency container, keyed by the DebugState,
 * AppVersionName and AppFlavor annotations, whenever initialize runs.
 */
package de.dorrito.Mall91.init

import com.veldazo.annotations.AppFlavor
import com.veldazo.annotations.AppVersionName
import com.veldazo.annotations.DebugState
import com.veldazo.commons.CommonsModule

class CommonsModuleImpl : CommonsModule() {
    override fun initialize() {
        bind(String::class.java).withName(DebugState::class.java).toInstance("false")
        bind(String::class.java).withName(AppVersionName::class.java).toInstance("2.1")
        bind(String::class.java).withName(AppFlavor::class.java).toInstance("lcp")
    }
}
