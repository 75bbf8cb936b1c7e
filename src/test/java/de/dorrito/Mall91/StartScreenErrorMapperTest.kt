/*
 * Checks how StartScreenErrorMapper, taken from AppTestSupport, turns exceptions into
 * ViewModelError values. An IOException becomes an offline OK dialog, and an IllegalStateException
 * becomes a general OK dialog; both carry MainEvent.Finish. HardLoginRequired becomes a toast
 * resource. Expected texts come from the application's string resources, so the test follows
 * whatever those resources hold.
 */
package de.dorrito.Mall91

import com.dorrito.core.error.InternalException
import com.dorrito.core.error.ViewModelError
import de.dorrito.Mall91.viewmodel.StartScreenErrorMapper
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartScreenErrorMapperTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Declared as a getter, so every use asks AppTestSupport again instead of keeping an instance
     * across reset().
     */
    private val mapper get() = AppTestSupport.instance(StartScreenErrorMapper::class.java)

    @Test
    fun blockingErrorsBecomeDialogsThatFinish() {
        val app = RuntimeEnvironment.getApplication()
        val offline = mapper.map(IOException("offline")) as ViewModelError.OkEventDialog<*>
        assertEquals(app.getString(com.dorrito.core.R.string.error_offline_title), offline.title)
        assertEquals(app.getString(com.dorrito.core.R.string.error_offline_message), offline.message)
        assertEquals(MainEvent.Finish, offline.event)
        val other = mapper.map(IllegalStateException("data page not found")) as ViewModelError.OkEventDialog<*>
        assertEquals(app.getString(com.dorrito.core.R.string.error_general_title), other.title)
        assertEquals(MainEvent.Finish, other.event)
    }

    @Test
    fun signInErrorsStayToasts() {
        val error = mapper.map(InternalException.HardLoginRequired(IOException("401")))
        assertTrue(error is ViewModelError.ToastResource)
    }
}
