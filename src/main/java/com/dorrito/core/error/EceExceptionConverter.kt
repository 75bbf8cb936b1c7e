package com.dorrito.core.error

import com.dorrito.core.EceException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.veldazo.data.loading.ExceptionConverter
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * Turns the errors of the repositories' network calls into [InternalException]s. Errors that
 * are already the app's own pass through unchanged.
 */
@Singleton
class EceExceptionConverter @Inject constructor() : ExceptionConverter {

    /**
     * The pass-through check comes first, so converting an already converted error again leaves it
     * unchanged.
     */
    override fun convert(error: Throwable): Throwable = when (error) {
        is InternalException, is EceException -> error
        is HttpException -> convertHttpError(error)
        // Checked before IOException, which MalformedJsonException extends.
        is JsonParseException, is MalformedJsonException ->
            InternalException.UnexpectedServerResponseFormat(error)
        is IOException -> InternalException.NoInternet(error)
        else -> InternalException.UnknownError(error)
    }

    /**
     * 401 is matched before the 400..499 range, which would otherwise take it. 403 or 404 becomes
     * ClientError.
     */
    private fun convertHttpError(error: HttpException): InternalException = when (error.code()) {
        HTTP_BAD_REQUEST -> InternalException.BadRequest(error)
        // No or no longer valid token: only a new sign-in helps.
        HTTP_UNAUTHORIZED -> InternalException.HardLoginRequired(error)
        in HTTP_CLIENT_ERRORS -> InternalException.ClientError(error)
        in HTTP_SERVER_ERRORS -> InternalException.ServerError(error.message(), error)
        else -> InternalException.HttpError(error)
    }

    companion object {
        private const val HTTP_BAD_REQUEST = 400
        private const val HTTP_UNAUTHORIZED = 401
        private val HTTP_CLIENT_ERRORS = 400..499
        private val HTTP_SERVER_ERRORS = 500..599
    }
}
