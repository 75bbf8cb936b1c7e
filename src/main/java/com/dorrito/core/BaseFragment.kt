/*
 * Base fragment with the same subscription bookkeeping as BaseActivity. addSubscription gathers
 * disposables into a composite created on first use, onDestroy disposes them all, and
 * removeSubscription ends one early. applyTheme is an empty hook that subclasses override.
 */
package com.dorrito.core

import com.dorrito.core.di.ToothpickFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseFragment : ToothpickFragment() {

    private var disposables: CompositeDisposable? = null

    override fun onDestroy() {
        unSubscribeAll()
        super.onDestroy()
    }

    open fun applyTheme() {
        // This is intentionally empty.
        // Derived classes should implement their own logic for applying the theme.
    }

    fun addSubscription(disposable: Disposable) {
        // The composite is recreated when it is missing or disposed, so later additions stay live.
        if (disposables == null || disposables!!.isDisposed) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    private fun unSubscribeAll() {
        if (disposables != null && !disposables!!.isDisposed) {
            disposables!!.dispose()
            disposables = null
        }
    }

    fun removeSubscription(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
            disposables?.remove(disposable)
        }
    }

    /**
     * Throws if the fragment is detached, through requireActivity, or if its host is not a
     * BaseActivity, through the cast.
     */
    protected val baseActivity: BaseActivity
        get() {
            return requireActivity() as BaseActivity
        }
}
