/*
 * Checks how DetailViewModel turns a DataPageKey into either a loaded page title or an error
 * state, and how DetailMapper wraps a page body in the theme's font header. load takes the view
 * model from the app's injection scope, asks it to load, and runs the main looper until uiState
 * holds a value; title unwraps the loaded state. The lookup test starts BackendServer before any
 * load, while the mapper test builds DetailMapper directly without it.
 */
package com.dorrito.webbaseddetail

import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.navigation.DataPage
import com.dorrito.navigation.DataPageKey
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which page a DataPageKey finds in the navigation data, and the HTML DetailMapper makes of it.
 */
@RunWith(RobolectricTestRunner::class)
class DetailRulesTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun load(key: DataPageKey?): DetailState {
        val viewModel = AppTestSupport.instance(DetailViewModel::class.java)
        viewModel.loadContent(key)
        // waitFor runs the main looper until the state is set and throws after its default 20
        // seconds, so a load that never posts a state fails here rather than at the !! below.
        AppTestSupport.waitFor("the page of $key") { viewModel.uiState.value != null }
        return viewModel.uiState.value!!
    }

    /**
     * The cast throws ClassCastException on ErrorState, so title is only used for keys that are
     * expected to load.
     */
    private fun title(key: DataPageKey) = (load(key) as DetailState.LoadDetailState).uiModel.title

    @Test
    fun keyFindsTheLinkAndSubkeyItsSubLinkMissingOnesFail() {
        AppTestSupport.startBackend()
        assertEquals("Datenschutz", title(DataPageKey("data-protection", null)))
        // An empty subkey (the graph's default) counts as none.
        assertEquals("Impressum", title(DataPageKey("imprint", "")))
        assertEquals("Rechtliche Hinweise", title(DataPageKey("legal-menu", "legal")))
        // A known link with an unknown subkey gives ErrorState; it does not fall back to the
        // link's own page.
        assertEquals(DetailState.ErrorState, load(DataPageKey("legal-menu", "no-such-page")))
        assertEquals(DetailState.ErrorState, load(DataPageKey("no-such-link", null)))
        assertEquals(DetailState.ErrorState, load(null))
    }

    @Test
    fun mapperWrapsTheBodyInTheThemeFonts() {
        val fonts = AppTestSupport.instance(EceFonts::class.java)
        val theme = AppTestSupport.instance(AppTheme::class.java)
        val model = DetailMapper(fonts, theme).buildUiModel(DataPage("k", "AGB", "<p>Text</p>"))
        assertEquals("AGB", model.title)
        // The HTML must begin with exactly the header that EceFonts builds from the theme's
        // headline and body web fonts.
        assertTrue(model.html!!.startsWith(fonts.getFontHeader(theme.headlineWebFont, theme.bodyWebFont)))
        // The body is placed inside body tags, and the document closes right after it.
        assertTrue(model.html!!.endsWith("<body><p>Text</p></body></html>"))
    }
}
