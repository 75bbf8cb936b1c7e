/*
 * Resolves repositories and use cases from DependencyInjector's application scope and runs them
 * against the backend that AppTestSupport starts, reading results synchronously. The tests check
 * the mapping of every content endpoint, cached answers once the server stops, and the
 * InternalException type for each server failure. They also cover signed-in wishlist, order and
 * user calls, and 401 answers without a valid token. Signing in only writes an access token and a
 * user id into preferences. Tests that change server data, system properties or wishes restore
 * them in finally blocks, so later tests see the usual server.
 */
package de.dorrito.Mall91.init

import com.dorrito.blogs.BlogsRepository
import com.dorrito.blogs.GetBlogsUseCase
import com.dorrito.content.GetAppContentUseCase
import com.dorrito.core.error.InternalException
import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.coupons.CouponsRepository
import com.dorrito.events.EventsRepository
import com.dorrito.headerfooter.GetHeaderFooterUseCase
import com.dorrito.navigation.NavigationItemsRepository
import com.dorrito.news.NewsRepository
import com.dorrito.offerscoupons.OffersRepository
import com.dorrito.orders.GetOrdersUseCase
import com.dorrito.orders.OrdersRepository
import com.dorrito.pagecontents.GetContentPagesUseCase
import com.dorrito.shops.ShopCategoriesRepository
import com.dorrito.shops.ShopsRepository
import com.dorrito.teasers.GetTeasersUseCase
import com.dorrito.user.GetUserUseCase
import com.dorrito.user.UserRepository
import com.dorrito.wishlist.data.AddWishUseCase
import com.dorrito.wishlist.data.DeleteWishUseCase
import com.dorrito.wishlist.data.GetFailsafeWishlistUseCase
import com.dorrito.wishlist.data.WishlistRepository
import com.dorrito.wishlist.data.model.WishType
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.SessionPreferences
import com.veldazo.di.DependencyInjector
import com.veldazo.rx.FutureStateRxBus
import de.dorrito.Mall91.AppTestSupport
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.backend.BackendServer

/**
 * The repositories and use cases as the application scope joins them (Retrofit, OkHttp, token
 * header, cache), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendDataTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Every lookup goes through openApplicationScope(), so objects come wired as the application
     * scope wires them, not built by hand.
     */
    private fun <T> get(type: Class<T>): T = DependencyInjector.openApplicationScope().getInstance(type)

    /**
     * blockingFirst waits for the first item and rethrows an error, so a success check fails
     * outright if the call errors.
     */
    private fun <T : Any> first(observable: Observable<T>): T = observable.blockingFirst()

    /**
     * materialize turns an error into an onError notification instead of a throw. The first
     * notification then carries the Throwable, and error!! fails the test if a value came first.
     */
    private fun errorOf(observable: Observable<*>): Throwable = observable.materialize().blockingFirst().error!!

    /**
     * Sign-in state here is just these two preference values. withoutATokenUserEndpointsAre401
     * passes blank values and an unknown bearer token.
     */
    private fun signIn(token: String, userId: String) {
        get(GlobalPreferences::class.java).accessToken = token
        get(SessionPreferences::class.java).currentUserId = userId
    }

    @Test
    fun eachContentEndpointComesBackMappedIntoItsModel() {
        AppTestSupport.startBackend()
        val blog = first(get(GetBlogsUseCase::class.java).execute()).blogs!!.first()
        assertEquals("5 Tipps für den Herbstlook", blog.title)
        assertEquals("http://localhost:8089/center/blog/701/", blog.link)
        assertEquals("Lindenhof Galerie", first(get(GetAppContentUseCase::class.java).execute()).company)
        assertEquals("#0B5A73", first(get(GetHeaderFooterUseCase::class.java).execute()).webStyles!!.colors!!.primaryColor)
        assertEquals("Impressum", first(get(GetContentPagesUseCase::class.java).execute()).imprint.contentPageItem!!.header)
        assertEquals("Centergutschein – das Geschenk für alle",
            first(get(GetTeasersUseCase::class.java).execute()).contentTeasers!!.first().teaser!!.title)
        assertEquals("Neue Herbstkollektion eingetroffen", first(get(NewsRepository::class.java).getValid()).news!!.first().teaser!!.title)
        val event = first(get(EventsRepository::class.java).getValid()).events!!.first()
        assertEquals(301, event.uid)
        // Start and end times are compared in seconds (current millis / 1000). The first event
        // must already have started and must end after its start.
        assertTrue(event.starttime!! < System.currentTimeMillis() / 1000 && event.endtime!! > event.starttime!!)
        assertEquals("20 % auf alle Laufschuhe", first(get(OffersRepository::class.java).getValid()).offers!!.first().teaser!!.title)
        assertEquals("Café Lindenblatt", first(get(CouponsRepository::class.java).getValid()).coupons!!.first().sender)
        assertEquals("Buchhandlung Seitenweise", first(get(ShopsRepository::class.java).getValid()).shops!!.first().name)
        assertEquals("Mode", first(get(ShopCategoriesRepository::class.java).getValid()).categories!!.first().title)
        assertEquals("Start", first(get(NavigationItemsRepository::class.java).getValid()).tabBar!!.first().text)
    }

    @Test
    fun aSecondCallIsServedFromTheCacheAndAFailingServerGivesTheAppsErrors() {
        AppTestSupport.startBackend()
        val blogs = get(BlogsRepository::class.java)
        // This first call fills the cache that the next steps rely on.
        val titles = first(blogs.getValid()).blogs!!.map { it.title }
        BackendServer.stop()
        try {
            // With the server stopped, the use case still returns the same titles from the cache.
            // A direct fetch() must fail with NoInternet instead.
            assertEquals(titles, first(get(GetBlogsUseCase::class.java).execute()).blogs!!.map { it.title })
            assertEquals(InternalException.NoInternet::class, errorOf(blogs.fetch())::class)
        } finally {
            // Restarted in finally, so later tests have a server even if an assertion above fails.
            BackendServer.start(AppTestSupport.PORT)
        }

        // The stand-in on broken data: a missing file is its 500, a page that is no JSON a bad format.
        val data = Files.createTempDirectory("backend-data").toFile()
        // The data is copied to a temp directory so the broken files never touch the shared data.
        // Deleting blogs must produce a 500, and HTML in place of news must produce a format
        // error.
        File("stubs/backend/data").copyRecursively(data)
        File(data, "de/blogs.json").delete()
        File(data, "de/news.json").writeText("<html>Wartung</html>")
        // The backend.data property points the restarted server at the copy.
        System.setProperty("backend.data", data.path)
        try {
            BackendServer.start(AppTestSupport.PORT)
            val serverError = errorOf(blogs.fetch()) as InternalException.ServerError
            assertEquals(500, (serverError.cause as HttpException).code())
            assertEquals(InternalException.UnexpectedServerResponseFormat::class, errorOf(get(NewsRepository::class.java).fetch())::class)
        } finally {
            // The property is cleared before the restart, so the server goes back to its usual
            // data; then the copy is deleted.
            System.clearProperty("backend.data")
            BackendServer.start(AppTestSupport.PORT)
            data.deleteRecursively()
        }
    }

    @Test
    fun signedInWishesAreAddedListedAndDeletedOrdersAndUserLoad() {
        AppTestSupport.startBackend()
        // The wishes on the server are saved and restored in finally, so adding and deleting here
        // does not change what other tests see.
        val saved = AppTestSupport.backendWishes()
        signIn(AppTestSupport.TOKEN, "user-1")
        try {
            val wishlist = get(WishlistRepository::class.java)
            val before = first(wishlist.getValid()).wishlist!!.map { it.itemId }
            // The counter is registered on the bus before the wish is added, so the badge numbers
            // posted by the add and delete calls can be read from it.
            val counter = get(FutureStateRxBus::class.java).register(WishlistCounterCallback::class.java)

            // single throws unless exactly one entry has detailId 404, so a duplicate add also
            // fails the test.
            val wish = first(get(AddWishUseCase::class.java).execute(404, "offer")).wishlist!!.single { it.detailId == 404 }
            assertEquals(WishType.OFFER, wish.itemType)
            assertEquals("Gratis Gravur auf Trauringe", wish.title)
            val listed = first(wishlist.getValid()).wishlist!!.map { it.itemId }
            // The new item must appear at the end, after the existing items in their old order,
            // and the badge must equal the list size.
            assertEquals(before + wish.itemId, listed)
            assertEquals(listed.size, first(counter).badgeNumber)

            assertEquals(before, first(get(DeleteWishUseCase::class.java).execute(wish.itemId!!, "offer")).wishlist!!.map { it.itemId })
            assertEquals(before.size, first(counter).badgeNumber)

            val orders = first(get(GetOrdersUseCase::class.java).execute())
            // Order ids must come back in exactly this order, not just as the same set.
            assertEquals(listOf("100045871", "100044120", "100041007"), orders.orders.ordersList.orders!!.map { it.documentHeader!!.id })
            assertTrue(orders.attachmentsForOrder.flatMap { it.attachments!! }.any { it.fileName == "Rechnung_100044120.pdf" })
            assertEquals("Anna", first(get(GetUserUseCase::class.java).execute()).firstName)
        } finally {
            AppTestSupport.restoreWishes(saved)
        }
    }

    @Test
    fun withoutATokenUserEndpointsAre401() {
        AppTestSupport.startBackend()
        signIn("", "")
        // Both repositories must map a 401 to HardLoginRequired, with the HttpException kept as
        // its cause.
        for (repository in listOf(get(WishlistRepository::class.java), get(OrdersRepository::class.java))) {
            val error = errorOf(repository.fetch()) as InternalException.HardLoginRequired
            assertEquals(401, (error.cause as HttpException).code())
        }
        signIn("Bearer stub-nobody", "nobody")
        // With an unknown bearer token, UserRepository's fetch returns the HttpException itself,
        // unwrapped.
        assertEquals(401, (errorOf(get(UserRepository::class.java).fetch()) as HttpException).code())
        // The failsafe wishlist gives an empty list instead.
        assertNull(first(get(GetFailsafeWishlistUseCase::class.java).execute()).wishlist)
    }
}
