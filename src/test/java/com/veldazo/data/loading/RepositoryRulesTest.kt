/*
 * Checks the cache rules of LanguageBasedRepository and UserBasedRepository, using a fetch that
 * records each cache key it loads for and names its item after the language and the number of
 * loads. The tests vary expiry, connectivity, language and user through mutable fields that the
 * repositories read on each call. They also map each kind of failed load to the InternalException
 * or EceException the converter is expected to produce. The mutable fields are per test instance,
 * so each test starts with no loads and German as the language.
 */
package com.veldazo.data.loading

import com.dorrito.core.EceException
import com.dorrito.core.error.EceExceptionConverter
import com.dorrito.core.error.InternalException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.veldazo.data.cache.CacheManager
import com.veldazo.di.DependencyInjector
import de.dorrito.Mall91.AppTestSupport
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import javax.inject.Provider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/**
 * The cache rules of LanguageBasedRepository/UserBasedRepository over the app's CacheManager (the
 * Storo stand-in on disk), with a load that counts its calls, and the errors EceExceptionConverter
 * makes of failed loads.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    data class Item(val name: String = "")

    /**
     * A getter, so the CacheManager comes from whichever injection tree is current.
     */
    private val cache get() = DependencyInjector.openApplicationScope().getInstance(CacheManager::class.java)
    /**
     * language and user are read through Providers on each call, so changing them between calls
     * switches the cache key.
     */
    private var language = "de"
    private var user = "user-1"
    /** The cache key of every load, in order. */
    private val loads = mutableListOf<String>()
    /**
     * The count is read after doFetch appends the key, so the first load gives "de-1", the second
     * "de-2", and so on.
     */
    private var load: () -> Observable<Item> = { Observable.just(Item("$language-${loads.size}")) }

    private inner class ItemRepository(expiration: Long = 60_000) : LanguageBasedRepository<Item>(
        expiration, "ITEM-", cache, Provider { language }, Item::class.java, EceExceptionConverter()
    ) {
        // defer records the key and calls load on each subscription, not when doFetch is called.
        override fun doFetch(): Observable<Item> = Observable.defer { loads += getCacheKey(); load() }
        override fun getDefault() = Item("default")
    }

    private inner class UserItemRepository : UserBasedRepository<Item>(
        60_000, "ITEM-", cache, Provider { language }, Provider { user }, Item::class.java, EceExceptionConverter()
    ) {
        override fun doFetch(): Observable<Item> = Observable.defer { loads += getCacheKey(); load() }
    }

    private fun offline() {
        load = { Observable.error(IOException("offline")) }
    }

    @Test
    fun freshCacheIsServedWithoutALoadExpiredCacheIsLoadedAgain() {
        val repository = ItemRepository(expiration = 1_000)
        assertEquals(Item("de-1"), repository.getValid().blockingFirst())
        // The second call is served from the cache, so loads stays at one.
        assertEquals(Item("de-1"), repository.getValid().blockingFirst())
        assertEquals(1, loads.size)

        // Sleeping 1_100 ms passes the 1_000 ms expiry given above.
        Thread.sleep(1_100)
        assertFalse(repository.hasValidObject())
        assertEquals(Item("de-2"), repository.getValid().blockingFirst())
        assertEquals(2, loads.size)

        // Expired and offline: get() falls back to the expired copy, getOrDefault() to the
        // default, getValid() fails with the converted error.
        repository.invalidateCache()
        offline()
        assertEquals(Item("de-2"), repository.get().blockingFirst())
        assertEquals(Item("default"), repository.getOrDefault().blockingFirst())
        repository.getValid().test().assertError(InternalException.NoInternet::class.java)
    }

    @Test
    fun streamGivesTheCachedValueThenTheFreshOne() {
        val repository = ItemRepository()
        // With nothing cached, stream gives only the fresh value.
        assertEquals(listOf(Item("de-1")), repository.stream().toList().blockingGet())
        // Now de-1 is cached, so it comes first and the new load de-2 follows.
        assertEquals(listOf(Item("de-1"), Item("de-2")), repository.stream().toList().blockingGet())

        offline()
        // A failed load keeps the cached value; with nothing cached it is the converted error.
        assertEquals(listOf(Item("de-2")), repository.stream().toList().blockingGet())
        // Removes the cached entry, so the next offline stream has nothing to fall back on.
        repository.deleteObject()
        repository.stream().test().assertNoValues().assertError(InternalException.NoInternet::class.java)
    }

    @Test
    fun eachLanguageAndEachUserHasItsOwnCacheEntry() {
        val repository = ItemRepository()
        assertEquals(Item("de-1"), repository.getValid().blockingFirst())
        language = "en"
        // The new language misses the cache, and the item is named en-2 because this is the second
        // load overall.
        assertEquals(Item("en-2"), repository.getValid().blockingFirst())
        language = "de"
        // Back in German, the entry cached earlier is served without a load.
        assertEquals(Item("de-1"), repository.getValid().blockingFirst())

        val userRepository = UserItemRepository()
        userRepository.getValid().blockingFirst()
        user = "user-2"
        userRepository.getValid().blockingFirst()
        user = "user-1"
        userRepository.getValid().blockingFirst()
        // Keys are the prefix plus the language, plus the user for UserBasedRepository; switching
        // back to user-1 reused its entry, so there are four loads.
        assertEquals(listOf("ITEM-de", "ITEM-en", "ITEM-deuser-1", "ITEM-deuser-2"), loads)
    }

    @Test
    fun failedLoadsAreConvertedIntoTheAppsErrors() {
        // Builds Retrofit's HttpException for the given status code with an empty JSON body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody("application/json".toMediaType())))
        val own = EceException("own")
        val expected = listOf(
            http(401) to InternalException.HardLoginRequired::class,
            http(400) to InternalException.BadRequest::class,
            http(404) to InternalException.ClientError::class,
            http(503) to InternalException.ServerError::class,
            IOException("offline") to InternalException.NoInternet::class,
            MalformedJsonException("bad") to InternalException.UnexpectedServerResponseFormat::class,
            JsonSyntaxException("bad") to InternalException.UnexpectedServerResponseFormat::class,
            IllegalStateException("other") to InternalException.UnknownError::class,
            own to EceException::class
        )
        val repository = ItemRepository()
        for ((error, type) in expected) {
            load = { Observable.error(error) }
            // materialize turns the error into a notification, so blockingFirst returns it instead
            // of throwing.
            val converted = repository.fetch().materialize().blockingFirst().error!!
            assertEquals("$error", type, converted::class)
            // Converted errors keep the original as cause, while an EceException is passed through
            // as the same object.
            assertSame(error, if (error === own) converted else converted.cause)
        }
    }
}
