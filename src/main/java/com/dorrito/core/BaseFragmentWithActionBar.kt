/*
 * Gives fragments a themed custom action bar and a connectivity watch. Subclasses call
 * initializeActionbarControlsAndApplyTheme, which colours the bar from the injected AppTheme and
 * repaints it on each theme notification. From onResume to onPause, a subscription to connectivity
 * changes shows a no-internet error when the device is disconnected.
 */
package com.dorrito.core

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.NoInternetErrorHandler
import com.dorrito.core.util.AppTheme
import com.veldazo.connectivity.ConnectivityAnalyzer
import com.veldazo.connectivity.ConnectivityListener
import com.veldazo.presentation.extensions.isDialogFragmentVisible

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

/**
 * The base class containing methods and controls common for all fragments with action bar
 */
abstract class BaseFragmentWithActionBar : BaseFragment(), Observer {
    /**
     * Method of abstract parent class
     *
     * @return the main view of the inheriting class.
     */
    protected abstract fun getContentView(): View?

    protected val arrowBack: ImageView?
        get() = getContentView()?.findViewById(R.id.arrow_back)

    /**
     * These views are looked up on every access. They are null when there is no content view or
     * the layout lacks the id.
     */
    protected val titleTv: TextView?
        get() = getContentView()?.findViewById(R.id.title)

    protected val searchIcon: ImageView?
        get() = getContentView()?.findViewById(R.id.search)

    private val actionBar: RelativeLayout?
        get() = getContentView()?.findViewById(R.id.custom_actionbar)

    @Inject
    lateinit var appTheme: AppTheme
    @Inject
    lateinit var connectivityAnalyzer: ConnectivityAnalyzer
    @Inject
    lateinit var errorDisplayer: EceErrorDisplayer
    @Inject
    protected lateinit var noInternetErrorHandler: NoInternetErrorHandler

    private var connectivitySubscription: Disposable? = null

    override fun onResume() {
        super.onResume()
        handleConnectivity()
    }

    override fun onPause() {
        removeSubscription(connectivitySubscription)
        super.onPause()
    }

    override fun onDestroy() {
        // Unregisters so the theme no longer calls back into a destroyed fragment.
        appTheme.deleteObserver(this)
        super.onDestroy()
    }

    private fun handleConnectivity() {
        // The state at resume time is handled directly, without waiting for the stream to emit.
        val currentConnectivity = connectivityAnalyzer.isConnected()
        doHandleConnectivity(!currentConnectivity)
        // distinctUntilChanged keeps repeated identical states from triggering the error again.
        val subscription = connectivityAnalyzer
            .connectivityObservable
            .distinctUntilChanged()
            .subscribe(Consumer { connectivity: ConnectivityListener.CONNECTIVITY ->
                doHandleConnectivity(connectivity == ConnectivityListener.CONNECTIVITY.DISCONNECTED)
            })
        // Each onResume adds a new subscription; onPause disposes it.
        connectivitySubscription = subscription
        // The subscription is also added to the shared composite, so onDestroy disposes it if
        // onPause did not.
        addSubscription(subscription)
    }
    
    private fun doHandleConnectivity(isDisconnected: Boolean) {
        val fragmentManager = parentFragmentManager
        // No error is shown while a dialog tagged ERROR_DIALOG is visible, so repeated
        // disconnections do not stack dialogs.
        if (!fragmentManager.isDialogFragmentVisible(ERROR_DIALOG) && isDisconnected) {
            val errorBundle = noInternetErrorHandler.createErrorBundle()
            errorDisplayer.handle(errorBundle)
        }
    }

    private fun setActionBarTheme() {
        if (null != getContentView()) {
            // The search icon is hidden whenever a content view exists, even when there is no
            // action bar.
            searchIcon?.visibility = View.INVISIBLE
            if (null != actionBar) {
                actionBar?.setBackgroundColor(appTheme.colorTitleBar)
                arrowBack?.setColorFilter(appTheme.colorBackIcon)
                titleTv?.setTextColor(appTheme.colorText)
            }
        }
    }

    protected fun initializeActionbarControlsAndApplyTheme() {
        setActionBarTheme()
        appTheme.addObserver(this)
    }

    /**
     * AppTheme calls this on a change; it repaints the bar, then lets the subclass restyle its own
     * views.
     */
    override fun update(observable: Observable, o: Any?) {
        setActionBarTheme()
        applyTheme()
    }

    companion object {
        private const val ERROR_DIALOG = "ERROR_DIALOG"
    }
}
