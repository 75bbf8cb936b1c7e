package com.dorrito.core.util

import androidx.viewbinding.ViewBinding

/**
 * Hands a freshly inflated binding to the fragment's binding delegate.
 */
fun <T : ViewBinding> T.bindDelegate(delegate: FragmentViewBindingDelegate<T>) {
    delegate.setBinding(this)
}

/**
 * The extension above has the same JVM signature, so Java would see a clash without this name.
 */
@JvmName("bindDelegateOf")
fun <T : ViewBinding> bindDelegate(binding: T, delegate: FragmentViewBindingDelegate<T>) {
    delegate.setBinding(binding)
}
