/*
 * A property delegate that returns a view model from the owner's ViewModelStore, creating it
 * through the injected factory only the first time.
 */
package com.dorrito.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.veldazo.di.DependencyInjector
import kotlin.reflect.KProperty

class ViewModelInjector {

     /**
      * Public because the inline getValue cannot use private members.
      */
     val viewModelFactory: ViewModelFactory =
        DependencyInjector.openApplicationScope()
            .getInstance(ViewModelFactory::class.java)

     inline operator fun <reified T: ViewModel> getValue(thisRef: ViewModelStoreOwner, property: KProperty<*>): T {
        return ViewModelProvider(thisRef, viewModelFactory).get(T::class.java)
     }
}
