/*
 * Gives view models one shared CompositeDisposable that collects Rx subscriptions and disposes
 * them all when the view model is cleared.
 */
package com.dorrito.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel protected constructor(application: Application) : AndroidViewModel(
    application
) {
    private var disposables: CompositeDisposable? = null
    override fun onCleared() {
        unSubscribeAll()
    }

    protected fun addSubscription(disposable: Disposable) {
        // A disposed composite would dispose each new item at once, so a fresh one is made.
        if (disposables == null || disposables!!.isDisposed()) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    /**
     * Needed because this extension and the member above compile to the same JVM signature.
     */
    @JvmName("addSubscriptionOf")
    protected fun Disposable.addSubscription() = addSubscription(this)

    private fun unSubscribeAll() {
        if (disposables != null && !disposables!!.isDisposed()) {
            disposables!!.dispose()
        }
        disposables = null
    }
}
