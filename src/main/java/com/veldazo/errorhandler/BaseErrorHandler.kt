package com.veldazo.errorhandler

import androidx.annotation.StringRes

import com.veldazo.commons.SnackBarConfiguration
import com.veldazo.commons.listeners.OkClickListener
import com.veldazo.logging.ErrorMetadataReporter

import javax.inject.Inject

import okhttp3.Response

import retrofit2.HttpException

/**
 * Base of an error chain: doHandleBefore, then common handlers, then doHandleAfter; subclasses
 * override the hooks.
 */
abstract class BaseErrorHandler : ErrorHandler, OkClickListener {

    /**
     * Null when built with the two-argument constructor; that path skips the common handlers.
     */
    private var commonErrorHandler: CommonErrorHandlers? = null
    protected val errorDisplayer: ErrorDisplayer
    protected val webApiExceptionExtractor: WebApiExceptionExtractor
    @JvmField
    protected var processedThrowable: Throwable? = null
    /**
     * Set by method injection after construction; may stay null, and reporting is then skipped.
     */
    private var errorMetadataReporter: ErrorMetadataReporter? = null

    /**
     * Constructs an extension of the ErrorHandler class.
     *
     * @param errorHandlersController error common handlers controller.
     */
    constructor(
        errorHandlersController: CommonErrorHandlers?,
        errorDisplayer: ErrorDisplayer,
        webApiExceptionExtractor: WebApiExceptionExtractor
    ) {
        this.errorDisplayer = errorDisplayer
        this.commonErrorHandler = errorHandlersController
        this.webApiExceptionExtractor = webApiExceptionExtractor
    }

    /**
     * Constructs an extension of the ErrorHandler class.
     * Useful when the commonErrorHandler is not required.
     */
    constructor(errorDisplayer: ErrorDisplayer, webApiExceptionExtractor: WebApiExceptionExtractor) {
        this.errorDisplayer = errorDisplayer
        this.webApiExceptionExtractor = webApiExceptionExtractor
    }

    @Inject
    fun setErrorMetadataReporter(errorMetadataReporter: ErrorMetadataReporter?) {
        this.errorMetadataReporter = errorMetadataReporter
    }

    /**
     * Can be used to override the error reporter.
     */
    fun overrideErrorMetadataReporter(errorMetadataReporter: ErrorMetadataReporter?) {
        setErrorMetadataReporter(errorMetadataReporter)
    }

    /**
     * Calls the error handler chain of responsibility.
     *
     * @param throwable The throwable to handle errors.
     * @return true if error was handled ( consumed or thrown). False otherwise.
     */
    override fun handle(throwable: Throwable?): Boolean {

        // Errors consumed here are neither preprocessed nor reported.
        if (doHandleBefore(throwable))
            return true

        // processedThrowable must be set before reportWebResponse, which reads it as a
        // WebApiException.
        processedThrowable = webApiExceptionExtractor.preprocessThrowable(throwable)
        // Receives the raw throwable because the HTTP response comes from the original exception
        // or its cause.
        reportWebResponse(throwable)

        // A null common handler counts as not handled, so control falls through to doHandleAfter.
        return if (commonErrorHandler?.handle(processedThrowable) == true) {
            true
        } else doHandleAfter(processedThrowable)
    }

    /**
     * Handles before to the common errors the errors that do not need further processing.
     *
     * @param throwable The throwable to handle errors.
     * @return true if error was handled (consumed). False otherwise.
     */
    override fun doHandleBefore(throwable: Throwable?): Boolean {
        return false
    }

    /**
     * Handles after the common errors the rest of the errors.
     *
     * @param throwable The throwable to handle errors.
     * @return true if error was handled (consumed). False otherwise.
     */
    override fun doHandleAfter(throwable: Throwable?): Boolean {
        return false
    }

    /**
     * Displays a native generic error dialog with the default error title.
     */
    protected fun showError(@StringRes messageId: Int) {
        // Single-argument form uses the default error title resource.
        this.showError(R.string.alertViewDefaultErrorTitle, messageId)
    }

    /**
     * Displays a native generic error dialog.
     *
     * @param titleId   The title string resource id.
     * @param messageId The message string resource id.
     */
    protected fun showError(@StringRes titleId: Int, @StringRes messageId: Int) {
        // This handler is the OK listener, so clicks go to onOkClick.
        this.errorDisplayer.displayError(titleId, messageId, this)
    }

    /**
     * Displays a native generic error dialog.
     *
     * @param titleId         The title string resource id.
     * @param messageId       The message string resource id.
     * @param okClickListener The listener notified when OK is clicked.
     */
    protected fun showError(
        @StringRes titleId: Int, @StringRes messageId: Int,
        okClickListener: OkClickListener
    ) {
        this.errorDisplayer.displayError(titleId, messageId, okClickListener)
    }

    /**
     * Displays a native snackBar dialog.
     *
     * @param snackBarConfiguration for displaying a snackbar dialog.
     */
    protected fun showSnackBarError(snackBarConfiguration: SnackBarConfiguration) {
        this.errorDisplayer.displaySnackBarError(snackBarConfiguration)
    }

    /**
     * No-op by default, so dialogs shown with this handler as listener do nothing on OK.
     */
    override fun onOkClick(info: String) { /* Implement in your class if you inject this or use other listener */
    }

    /**
     * Get the web response and send it to the errorMetadataReporter.
     */
    private fun reportWebResponse(throwable: Throwable?) {
        var response: Response? = null
        val exception = processedThrowable as? WebApiException

        // Checks the throwable first, then its direct cause; deeper nesting is not searched.
        if (throwable is HttpException && throwable.response() != null) {
            response = throwable.response()!!.raw()
        } else if (throwable != null && throwable.cause is HttpException) {
            val httpException = throwable.cause as HttpException
            if (httpException.response() != null) {
                response = httpException.response()!!.raw()
            }
        }

        if (errorMetadataReporter != null) {
            // Called even when no response was found, so response and exception may both be null.
            errorMetadataReporter!!.setWebResponseData(response, exception)
        }
    }
}
