/*
 * Checks that FutureStateRxBus replays to each new subscriber only the last event posted of its
 * registered type, then passes later posts, and never delivers events of another type.
 */
package com.veldazo.rx

import com.dorrito.core.model.LogoutCallback
import com.dorrito.core.model.WishlistCounterCallback
import com.veldazo.di.DependencyInjector
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FutureStateRxBusTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun aSubscriberGetsTheLastEventOfItsTypeThenTheLaterOnes() {
        val bus = DependencyInjector.openApplicationScope().getInstance(FutureStateRxBus::class.java)
        val logouts = bus.register(LogoutCallback::class.java).test()
        bus.post(WishlistCounterCallback(1))
        bus.post(WishlistCounterCallback(2))

        // Both subscribers register after posts 1 and 2, so each receives only 2 as the replay and
        // then 3.
        val early = bus.register(WishlistCounterCallback::class.java).test()
        val late = bus.register(WishlistCounterCallback::class.java).test()
        bus.post(WishlistCounterCallback(3))

        for (counts in listOf(early, late)) {
            assertEquals(listOf(2, 3), counts.values().map { it.badgeNumber })
        }
        logouts.assertNoValues() // other types do not reach it, and nothing is replayed before a post
        // Before this post no logout had been posted, so the earlier subscriber now receives it as
        // its first value.
        bus.post(LogoutCallback(true))
        assertEquals(listOf(true), logouts.values().map { it.loggedOut })
    }
}
