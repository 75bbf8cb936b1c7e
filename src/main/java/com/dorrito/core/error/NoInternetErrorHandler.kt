package com.dorrito.core.error

import javax.inject.Inject

/**
 * Builds the error shown when the device goes offline.
 */
class NoInternetErrorHandler @Inject constructor(
    private val defaultErrorMapper: DefaultErrorMapper
) {

    /**
     * The texts are the same as DefaultErrorMapper's NoInternet dialog, but nothing is logged
     * here.
     */
    fun createErrorBundle(): ViewModelError =
        ViewModelError.OkDialog(defaultErrorMapper.noInternetTitle, defaultErrorMapper.noInternetMessage)
}
