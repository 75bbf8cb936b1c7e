/*
 * Base activity that gathers Rx subscriptions into one CompositeDisposable, created on first use,
 * and disposes them all in onDestroy before the framework teardown runs. removeSubscription ends
 * one subscription early and drops it from the set. Subclasses supply a default fragment and an
 * opening-hours web page.
 */
package com.dorrito.core

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment

import com.dorrito.core.di.ToothpickActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

@SuppressLint("Registered")
abstract class BaseActivity : ToothpickActivity() {

    private var disposables: CompositeDisposable? = null

    abstract fun getDefaultFragment(): Fragment

    abstract fun pushTemporaryWebViewOpeningHoursPage()

    override fun onDestroy() {
        unSubscribeAll()
        super.onDestroy()
    }

    fun addSubscription(disposable: Disposable) {
        // Adding to a disposed composite would dispose the new item at once, so a fresh composite
        // replaces a missing or disposed one.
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

}
