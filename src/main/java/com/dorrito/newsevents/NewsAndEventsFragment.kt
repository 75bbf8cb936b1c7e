/*
 * Shows news and events as tiles, with a view model from the injector's factory and a URL-encoded
 * details title.
 */
package com.dorrito.newsevents

import androidx.lifecycle.ViewModelProvider

import com.dorrito.core.R
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.tiles.TilesFragment
import com.dorrito.tiles.adapter.OnTileClickListener

import java.net.URLEncoder

import kotlin.text.Charsets

class NewsAndEventsFragment : TilesFragment(), OnTileClickListener {
    private val injector: ViewModelInjector =
            ViewModelInjector()

    /**
     * Read on every access, but the provider hands back the same fragment-scoped instance each
     * time.
     */
    override val viewModel: NewsEventsViewModel
        get() = ViewModelProvider(
                this,
                injector.viewModelFactory
        ).get(NewsEventsViewModel::class.java)

    override fun getDetailsTitle(): String {
        return URLEncoder.encode(getString(R.string.news_and_events_s), Charsets.UTF_8.name())
    }
}
