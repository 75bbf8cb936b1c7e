package com.dorrito.core

import com.dorrito.core.di.FirebaseAnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.commons.SessionPreferences
import com.veldazo.data.loading.CurrentUserId
import toothpick.config.Module

/**
 * Binds what the core package provides: the current language and user id, the session
 * preferences and Firebase analytics.
 */
class CoreDataModule : Module() {
    init {
        // Both strings are bound by name, so injection needs the @CurrentLanguage or
        // @CurrentUserId qualifier. With no singleton, each injection asks its provider again.
        bind(String::class.java).withName(CurrentLanguage::class.java).toProvider(CurrentLanguageProvider::class.java)
        bind(String::class.java).withName(CurrentUserId::class.java).toProvider(CurrentUserIdProvider::class.java)
        bind(SessionPreferences::class.java).to(SessionPreferencesImpl::class.java)
        bind(FirebaseAnalytics::class.java).toProvider(FirebaseAnalyticsProvider::class.java).providesSingleton()
    }
}
