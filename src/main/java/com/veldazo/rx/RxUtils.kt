package com.veldazo.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InterruptedIOException

import timber.log.Timber

object RxUtils {

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    @JvmStatic
    fun <T : Any> applyDefaultSchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * As [applyDefaultSchedulers], but an error reaches the main thread only after the items
     * emitted before it.
     */
    @JvmStatic
    fun <T : Any> applyDefaultSchedulersDelayError(): ObservableTransformer<T, T> = ObservableTransformer {
        // The true flag delays errors, so items already queued are delivered before onError.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true)
    }

    /**
     * An io thread interrupted after its subscriber was disposed has nobody left to tell; such
     * errors are only logged. Every other undeliverable error goes to the thread's uncaught
     * exception handler, as without this handler.
     */
    @JvmStatic
    fun initInterruptedExceptionsHandler() {
        // This replaces any RxJava error handler set before.
        RxJavaPlugins.setErrorHandler { throwable ->
            val error = if (throwable is UndeliverableException) throwable.cause ?: throwable else throwable
            // Undeliverable errors arrive wrapped; the cause is unwrapped for this check only.
            if (error is InterruptedException || error is InterruptedIOException) {
                Timber.d(error, "RxUtils: interrupted after dispose")
            } else {
                val thread = Thread.currentThread()
                // The handler gets the original throwable, wrapper included, not the unwrapped
                // cause.
                thread.uncaughtExceptionHandler?.uncaughtException(thread, throwable)
            }
        }
    }
}
