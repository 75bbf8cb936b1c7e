package com.veldazo.data.cache

import toothpick.config.Module

/**
 * Binds the app's single [CacheManager].
 */
class CacheManagerModule : Module() {
    init {
        // One instance, created with the module, serves every injection.
        bind(CacheManager::class.java).toInstance(CacheManagerImpl())
    }
}
