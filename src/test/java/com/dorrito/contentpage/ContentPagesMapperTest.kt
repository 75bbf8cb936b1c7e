/*
 * Tests the two lookups of ContentPagesMapper. getPageTab searches the header's meta and main
 * navigation, including sub-navigation, and then the app content's navigation. It builds a PageTab
 * with url, title, parent key and language. getContentPage finds a page in ContentPages by key and
 * names its parent. The fixtures are small JSON strings parsed with Gson into the model classes
 * the lookups take.
 */
package com.dorrito.contentpage

import com.dorrito.content.AppContent
import com.dorrito.headerfooter.model.HeaderFooter
import com.dorrito.pagecontents.ContentModel
import com.dorrito.pagecontents.ContentPages
import com.google.gson.Gson
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentPagesMapperTest {

    private val gson = Gson()

    /**
     * A getter, so the mapper is fetched from AppTestSupport on each use and never held across the
     * reset in tearDown.
     */
    private val mapper
        get() = AppTestSupport.instance(ContentPagesMapper::class.java)

    @After
    fun tearDown() = AppTestSupport.reset()

    /** The lookup behind the Services and Center plan cards. */
    @Test
    fun pageTabFromHeaderNavigationElseAppContent() {
        val headerFooter = gson.fromJson(
            """{"header":{
                "metaNavigation":[{"title":"Datenschutz","appKey":"DATENSCHUTZ","url":"d"}],
                "mainNavigation":[{"title":"Services","appKey":"SERVICES","url":"s",
                   "subnavi":[{"title":"Lageplan","appKey":"CENTERPLAN","url":"c"}]},
                   {"title":"Jobs","appKey":"JOBS","url":"j"}]}}""",
            HeaderFooter::class.java
        )
        val appContent = gson.fromJson(
            """{"language":[{"lang":"de","isDefault":true,
                "navigation":[{"mainnavi":[{"title":"Parken","appKey":"PARKEN","url":"p"}]}]}]}""",
            AppContent::class.java
        )
        // The first ContentModel argument is null here. Only the header/footer and the app content
        // take part in these lookups.
        val model = ContentModel(null, headerFooter, appContent)

        assertEquals("s", mapper.getPageTab(model, "SERVICES")?.url)
        val centerPlan = mapper.getPageTab(model, "CENTERPLAN")!!
        assertEquals("c", centerPlan.url)
        assertEquals("Centerplan", centerPlan.title) // "Lageplan" is shown as "Centerplan"
        // A sub-navigation item takes the appKey of the main entry it sits under as its parent
        // key.
        assertEquals("SERVICES", centerPlan.parentKey)
        assertEquals("d", mapper.getPageTab(model, "datenschutz")?.url) // header keys ignore case
        val parking = mapper.getPageTab(model, "PARKEN")!!
        assertEquals("p", parking.url)
        // Items from the app content carry the lang of their language entry, here de.
        assertEquals("de", parking.languageIso)
        assertNull(mapper.getPageTab(model, "NOPE"))
        // With neither source present the lookup gives null instead of failing.
        assertNull(mapper.getPageTab(ContentModel(null, null, null), "SERVICES"))
    }

    @Test
    fun pageTabFromMainNavigationWhenTheHeaderHasNoMetaNavigation() {
        // The header has no metaNavigation here, yet the search still reaches mainNavigation, so a
        // missing list does not end the lookup.
        val headerFooter = gson.fromJson("""{"header":{"mainNavigation":[{"title":"Jobs","appKey":"JOBS","url":"j"}]}}""", HeaderFooter::class.java)
        assertEquals("j", mapper.getPageTab(ContentModel(null, headerFooter, null), "JOBS")?.url)
    }

    @Test
    fun pageTabFromAppContentItemWithoutAppKeyIsKeyedByItsTitle() {
        val headerFooter = gson.fromJson("""{"header":{"metaNavigation":[{"title":"Datenschutz","url":"d"}]}}""", HeaderFooter::class.java)
        val appContent = gson.fromJson(
            """{"language":[{"lang":"de","navigation":[{"mainnavi":[{"title":"Parken","url":"p"}]}]}]}""",
            AppContent::class.java
        )
        val parking = mapper.getPageTab(ContentModel(null, headerFooter, appContent), "Parken")!!
        // With no appKey the title serves as the key, and the lookup matches it against the
        // requested key.
        assertEquals(listOf("Parken", "p"), listOf(parking.key, parking.url))
    }

    @Test
    fun contentPageByKey() {
        val pages = gson.fromJson(
            """{"agb":{"agbCenter":{"header":"AGB","content":"a"}},
                "imprint":{"contentPageItem":{"header":"Impressum","content":"i"}}}""",
            ContentPages::class.java
        )
        // Keys are matched regardless of case. IMPRINT finds the imprint page, whose parent is
        // ROOT. agb-center finds the agbCenter entry inside agb, whose parent is agb.
        val imprint = mapper.getContentPage(pages, "IMPRINT")!!
        assertEquals("Impressum", imprint.title)
        assertEquals("ROOT", imprint.parentKey)
        assertEquals("agb", mapper.getContentPage(pages, "agb-center")?.parentKey)
        // A key that matches no page, here legal, gives null.
        assertNull(mapper.getContentPage(pages, "legal"))
    }
}
