package de.dorrito.Mall91.init

import com.veldazo.logging.ErrorMetadataReporter
import com.veldazo.logging.ErrorMetadataReporterImpl
import toothpick.config.Module

/**
 * Error reporting and the conversion of errors for the app.
 */
class CrashErrorsModule : Module() {
    init {
        // One reporter per scope; ErrorMetadataReporterImpl is also marked @Singleton.
        bind(ErrorMetadataReporter::class.java).to(ErrorMetadataReporterImpl::class.java).singleton()
    }
}
