package de.dorrito.Mall91.viewmodel

import com.dorrito.core.error.DefaultErrorMapper
import com.dorrito.core.error.ErrorMapper
import com.dorrito.core.error.ViewModelError
import de.dorrito.Mall91.MainEvent
import javax.inject.Inject

/**
 * The start loads block the app: their error dialogs hand MainEvent.Finish to the activity on OK.
 */
class StartScreenErrorMapper @Inject constructor(
    private val defaultErrorMapper: DefaultErrorMapper
) : ErrorMapper {

    override fun map(throwable: Throwable): ViewModelError {
        // Only OK dialogs are changed, keeping their title and message; every other error passes
        // through as the default mapper gives it.
        return when (val error = defaultErrorMapper.map(throwable)) {
            is ViewModelError.OkDialog -> ViewModelError.OkEventDialog(error.title, error.message, MainEvent.Finish)
            else -> error
        }
    }
}
