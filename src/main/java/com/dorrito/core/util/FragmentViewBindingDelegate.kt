/*
 * Holds a fragment's view binding only while its view exists. When the fragment is created, it
 * observes viewLifecycleOwnerLiveData and attaches a destroy observer to each new view lifecycle,
 * which clears the binding. setBinding must run after every view creation, because getValue throws
 * IllegalStateException while the binding is cleared.
 */
package com.dorrito.core.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import timber.log.Timber

/**
 * Delegate to manage the binding of a fragment.
 *
 * The binding is automatically cleared when the view of the fragment is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(val fragment: Fragment) :
    ReadOnlyProperty<Fragment, T> {
    private var _binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment itself is the observer owner here. A null view lifecycle owner,
                // emitted when the view goes away, is skipped by the safe calls.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            _binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return _binding
            ?: error("Should not attempt to get bindings when Fragment views are destroyed.")
    }

    fun setBinding(viewBinding: T) {
        // A second set without a clear only logs an error; the new binding still replaces the old
        // one.
        if (_binding != null) {
            Timber.e("Should not set binding again before it has been cleared: $viewBinding")
        }
        _binding = viewBinding
    }
}
