/*
 * Toothpick module that makes AppUrlNavigatorImpl the injected implementation of AppUrlNavigator.
 */
package com.dorrito.content

import com.dorrito.content.navigator.AppUrlNavigator
import com.dorrito.content.navigator.AppUrlNavigatorImpl
import toothpick.config.Module

class ContentModule : Module() {
    init {
        bind(AppUrlNavigator::class.java).to(AppUrlNavigatorImpl::class.java)
    }
}
