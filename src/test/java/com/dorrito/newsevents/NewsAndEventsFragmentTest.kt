/*
 * Opens the news and events screen through a deeplink and checks the order of the tiles, that pull
 * to refresh loads them again, and the empty text when both services answer with nothing. The last
 * test starts the app, then installs Toothpick test modules with empty services, and only then
 * opens the screen. Doing it in that order lets the screen be built with the empty services.
 */
package com.dorrito.newsevents

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.events.EventsRepository
import com.dorrito.events.EventsService
import com.dorrito.events.Events
import com.dorrito.news.News
import com.dorrito.news.NewsRepository
import com.dorrito.news.NewsService
import com.dorrito.tiles.R
import com.dorrito.tiles.TilesState
import com.dorrito.tiles.TilesTestSupport
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MyApplication
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class NewsAndEventsFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun listsTheActiveNewsAndEventsTopFirstThenLatest() {
        // The deeplink carries the title that the screen's toolbar shows.
        val activity = AppTestSupport.startAt(InternalDeeplink.NewsDeeplink("News & Events"))
        val list = TilesTestSupport.waitForTiles(activity)

        val fragment = AppTestSupport.currentFragment(activity) as NewsAndEventsFragment
        assertEquals("News & Events", fragment.view!!.findViewById<TextView>(com.dorrito.core.R.id.title).text)
        // Top 1 (event, then the earlier news), top 2, then the rest by start, latest first; the
        // 30-day-old news, the future and the ended event are left out.
        assertEquals(listOf(301, 201, 303, 205, 302, 203, 202, 204), TilesTestSupport.tiles(list).map { it.uid })
    }

    @Test
    fun pullToRefreshLoadsTheListAgain() {
        val activity = AppTestSupport.startAt(InternalDeeplink.NewsDeeplink("News & Events"))
        TilesTestSupport.waitForTiles(activity)
        val fragment = AppTestSupport.currentFragment(activity) as NewsAndEventsFragment
        val states = mutableListOf<TilesState>()
        // Clearing after observeForever drops the value LiveData delivers straight away, so only
        // the states from the pull are kept.
        fragment.viewModel.state.observeForever { states.add(it) }
        states.clear()

        val swipe = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        AppTestSupport.pullToRefresh(swipe)
        // The wait ends when the refresh indicator stops.
        AppTestSupport.waitFor("the refresh") { !swipe.isRefreshing }

        // The refresh goes through Loading and ends with the same 8 tiles as the first test.
        assertEquals(TilesState.Loading, states.first())
        assertEquals(8, (states.last() as TilesState.DataLoaded).uiList.size)
    }

    @Test
    fun showsTheEmptyTextWhenThereIsNothing() {
        // The app is started before the modules are installed, and the screen is opened after, so
        // it is built with the empty services.
        val activity = AppTestSupport.start()
        // The stand-in always has news: here both services answer with empty lists.
        (activity.application as MyApplication).scope.installTestModules(object : Module() {
            init {
                // Observable.just emits one response with an empty list and completes, for any
                // language.
                bind(NewsService::class.java).toInstance(object : NewsService {
                    override fun loadNews(language: String) = Observable.just(News().apply { news = emptyList() })
                })
                bind(EventsService::class.java).toInstance(object : EventsService {
                    override fun loadEvents(language: String) = Observable.just(Events().apply { events = emptyList() })
                })
                // Both repositories are bound to themselves as singletons in the test scope, so
                // the screen's repositories come from this module.
                bind(NewsRepository::class.java).singleton()
                bind(EventsRepository::class.java).singleton()
            }
        })
        AppTestSupport.open(activity, InternalDeeplink.NewsDeeplink("News & Events"))

        var empty: View? = null
        // The fragment may not exist yet, so the view is looked up again on every poll and kept
        // for the text check.
        AppTestSupport.waitFor("the empty text") {
            empty = AppTestSupport.currentFragment(activity)?.view?.findViewById(R.id.txtEmpty)
            empty?.visibility == View.VISIBLE
        }
        val swipe = AppTestSupport.currentFragment(activity)!!.view!!.findViewById<View>(R.id.swipeRefresh)
        // When the list is empty the swipe layout is hidden and the empty text is shown.
        assertEquals(View.GONE, swipe.visibility)
        assertTrue((empty as TextView).text.isNotEmpty())
    }
}
