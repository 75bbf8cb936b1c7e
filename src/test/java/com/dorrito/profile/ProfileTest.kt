/*
 * Drives the account area of MainActivity under Robolectric. openProfile starts the app signed
 * out, can install Toothpick modules into the application scope, and navigates to the profile
 * graph; it then waits until the sign-in has finished and the main layout shows. tab then selects
 * a page and returns its fragment once it is resumed, and the tests read views, preferences and
 * started intents from there. The activity field is set by openProfile or by a test itself, and is
 * read after the screen is open. AppTestSupport.reset runs after every test.
 */
package com.dorrito.profile

import android.content.Intent
import android.text.InputType
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.home.HomeScreenFragment
import com.dorrito.orders.AttachmentsRepository
import com.dorrito.orders.OrdersRepository
import com.dorrito.orders.OrdersService
import com.dorrito.profile.helpcontact.HelpContactFragment
import com.dorrito.profile.myprofile.MyProfileFragment
import com.dorrito.profile.orders.OrdersFragment
import com.dorrito.profile.orders.OrdersState
import com.dorrito.user.UserRepository
import com.dorrito.user.UserService
import com.dorrito.user.model.User
import com.google.android.material.tabs.TabLayout
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.SessionPreferences
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.MyApplication
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Set by openProfile, or directly by tests that start the app themselves; later checks on
     * intents and strings read it.
     */
    private lateinit var activity: MainActivity

    /** Opens the account graph signed out (with [services] bound first): the screen signs in, then shows its tabs. */
    private fun openProfile(services: Module? = null): ProfileFragment {
        activity = AppTestSupport.start()
        // Test modules go in before the navigation, so the profile screens get the swapped
        // services when they are built.
        services?.let { (activity.application as MyApplication).scope.installTestModules(it) }
        activity.navController!!.navigate(R.id.profile_navigation)
        val profile = AppTestSupport.waitForScreen<ProfileFragment>(activity, "the profile")
        // The main layout turns visible only after the sign-in, so this wait marks the end of it.
        AppTestSupport.waitFor("the signed-in profile") {
            profile.requireView().findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE
        }
        return profile
    }

    /** Selects the tab at [position] as a user does and gives its page once it shows. */
    private inline fun <reified T : androidx.fragment.app.Fragment> tab(profile: ProfileFragment, position: Int): T {
        profile.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        // Pages are looked up by the tag "f" followed by their position, and the wait ends only
        // when that page is resumed, not merely added.
        AppTestSupport.waitFor("tab $position") {
            (profile.childFragmentManager.findFragmentByTag("f$position") as? T)?.isResumed == true
        }
        return profile.childFragmentManager.findFragmentByTag("f$position") as T
    }

    /**
     * Also reads EditText fields, which are TextViews.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun signsInWhenTheUserCannotBeLoadedThenShowsOrdersMyProfileAndHelp() {
        val profile = openProfile()

        // The sign-in leaves the test token in the global preferences.
        assertEquals(AppTestSupport.TOKEN, AppTestSupport.instance(GlobalPreferences::class.java).accessToken)
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Orders", "My profile", "Help & contact"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(profile.childFragmentManager.findFragmentByTag("f0") is OrdersFragment)
    }

    @Test
    fun aFailedSignInShowsTheErrorAndGoesHome() {
        activity = AppTestSupport.start()
        // The user stays unknown to the backend even after the sign-in.
        (activity.application as MyApplication).scope.installTestModules(object : Module() {
            init {
                // loadUser fails with HTTP 401 and an empty body on every call, whatever the
                // language.
                bind(UserService::class.java).toInstance(object : UserService {
                    override fun loadUser(language: String): Observable<User> =
                        Observable.error(HttpException(Response.error<User>(401, "".toResponseBody())))
                })
                // Bound as a singleton in this module next to the failing service, so the profile
                // uses a repository from these bindings.
                bind(UserRepository::class.java).singleton()
            }
        })
        activity.navController!!.navigate(R.id.profile_navigation)

        AppTestSupport.waitFor("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(com.dorrito.core.R.string.please_sign_in), ShadowToast.getTextOfLatestToast())
        AppTestSupport.waitForScreen<HomeScreenFragment>(activity, "home")
        // The token from the sign-in stays stored even though the profile gave up and went home.
        assertEquals(AppTestSupport.TOKEN, AppTestSupport.instance(GlobalPreferences::class.java).accessToken)
    }

    @Test
    fun ordersShowDateNumberStatusProductsSumAndPdfs() {
        val orders = tab<OrdersFragment>(openProfile(), 0)
        val list = orders.requireView().findViewById<RecyclerView>(R.id.rvOrder)
        AppTestSupport.waitFor("the orders") { list.adapter!!.itemCount == 3 }

        val first = AppTestSupport.row(list, 0)
        // The first order's date in the test data lies three days before today, so the expected
        // text is computed rather than fixed.
        val date = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        assertEquals(listOf(date, "100045871", "2 products", "New", "52.5 EUR"),
            listOf(R.id.txtDate, R.id.txtNumber, R.id.txtTotalProducts, R.id.txtStatus, R.id.txtSum).map { text(first, it) })
        val products = first.findViewById<RecyclerView>(R.id.rvProducts)
        // childCount counts only the laid-out rows of the nested list, so this check expects both
        // products to be laid out.
        assertEquals(listOf("Centergutschein 50 €", "Geschenkverpackung"), (0 until products.childCount).map { text(products.getChildAt(it), R.id.txtProduct) })
        val second = AppTestSupport.row(list, 1).findViewById<RecyclerView>(R.id.rvAttachments)
        assertEquals(listOf("Rechnung_100044120.pdf", "Lieferschein_100044120.pdf"),
            (0 until second.childCount).map { text(second.getChildAt(it), R.id.txtAttachment) })
        assertEquals("Returned", text(AppTestSupport.row(list, 2), R.id.txtStatus))
    }

    @Test
    fun anOrderWithoutDocumentHeaderIsListedWithTheOthers() {
        // The real service built from the app's Retrofit, used below as the delegate so that only
        // loadOrders changes.
        val backend = AppTestSupport.instance(Retrofit::class.java).create(OrdersService::class.java)
        val orders = tab<OrdersFragment>(openProfile(object : Module() {
            init {
                bind(OrdersService::class.java).toInstance(object : OrdersService by backend {
                    override fun loadOrders(language: String) =
                        backend.loadOrders(language).doOnNext { it.ordersList.orders!!.last().documentHeader = null }
                })
                bind(OrdersRepository::class.java).singleton()
                bind(AttachmentsRepository::class.java).singleton()
            }
        }), 0)
        val list = orders.requireView().findViewById<RecyclerView>(R.id.rvOrder)
        AppTestSupport.waitFor("the orders") { list.adapter!!.itemCount == 3 }

        // Without its header, the last order shows an empty number but still its status. The other
        // orders are unaffected, as the second row's two attachments show.
        assertEquals(listOf("", "Returned"), listOf(R.id.txtNumber, R.id.txtStatus).map { text(AppTestSupport.row(list, 2), it) })
        assertEquals(2, AppTestSupport.row(list, 1).findViewById<RecyclerView>(R.id.rvAttachments).childCount)
    }

    @Test
    fun anAttachmentIsDownloadedWithTheTokenAndOpenedAsPdf() {
        val orders = tab<OrdersFragment>(openProfile(), 0)
        val list = orders.requireView().findViewById<RecyclerView>(R.id.rvOrder)
        AppTestSupport.waitFor("the orders") { list.adapter!!.itemCount == 3 }

        AppTestSupport.row(list, 1).findViewById<RecyclerView>(R.id.rvAttachments).getChildAt(0)
            .findViewById<View>(R.id.layoutAttachment).performClick()
        val opened = AppTestSupport.nextStarted(activity, Intent.ACTION_VIEW)

        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The PDF is offered through a content URI of the app's own provider authority with a read
        // grant, so the viewer app can open a file in app-specific storage.
        assertEquals("application/pdf", opened.type)
        assertEquals("${activity.packageName}.provider", opened.data!!.authority)
        assertTrue(opened.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The backend serves the PDF only with the user's token.
        val file = File(activity.getExternalFilesDir(null), "ece/Rechnung_100044120.pdf")
        assertTrue(file.readText().startsWith("%PDF"))
        // Lets the last posted work run, so the spinner state is final before it is read.
        AppTestSupport.idle()
        assertEquals("the spinner after the download", View.GONE, orders.requireView().findViewById<View>(R.id.progressIndicator).visibility)
    }

    @Test
    fun anAttachmentThatCannotBeStoredFailsOnce() {
        val orders = tab<OrdersFragment>(openProfile(), 0)
        val list = orders.requireView().findViewById<RecyclerView>(R.id.rvOrder)
        AppTestSupport.waitFor("the orders") { list.adapter!!.itemCount == 3 }
        // A file holds the name of the downloads' folder, so no file can be created in it.
        File(activity.getExternalFilesDir(null), "ece").apply { deleteRecursively(); writeText("") }
        val undelivered = mutableListOf<Throwable>()
        // Collects errors RxJava could not deliver to any subscriber, such as a second failure
        // after the stream has already ended.
        RxJavaPlugins.setErrorHandler { undelivered.add(it) }
        try {
            AppTestSupport.row(list, 1).findViewById<RecyclerView>(R.id.rvAttachments).getChildAt(0)
                .findViewById<View>(R.id.layoutAttachment).performClick()
            AppTestSupport.waitFor("the error") { orders.viewModel.state.value == OrdersState.Error }
            // Gives a late second error time to reach the handler before the handler is removed.
            Thread.sleep(500)
        } finally {
            // Restored in finally so the global handler does not leak into other tests, even if
            // the wait times out.
            RxJavaPlugins.setErrorHandler(null)
        }
        // The failure must reach the screen only as the Error state, with nothing left over as
        // undeliverable.
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    @Test
    fun myProfileShowsTheUsersDataReadOnly() {
        val myProfile = tab<MyProfileFragment>(openProfile(), 1)
        val view = myProfile.requireView()
        // The fields fill in asynchronously; an empty first name means the user is not shown yet.
        AppTestSupport.waitFor("the user's data") { text(view, R.id.editFirstName).isNotEmpty() }

        assertEquals(listOf("Anna", "Schneider", "anna.schneider@example.org"),
            listOf(R.id.editFirstName, R.id.editLastName, R.id.editEmail).map { text(view, it) })
        // The TYPE_NULL input type keeps the e-mail field from being edited with the keyboard.
        assertEquals(InputType.TYPE_NULL, view.findViewById<EditText>(R.id.editEmail).inputType)
        assertTrue(view.findViewById<RadioButton>(R.id.radioBtnF).isChecked)
    }

    @Test
    fun signOutClearsTokenAndUserResetsTheBadgeAndGoesHome() {
        val myProfile = tab<MyProfileFragment>(openProfile(), 1)
        val preferences = AppTestSupport.instance(GlobalPreferences::class.java)
        val session = AppTestSupport.instance(SessionPreferences::class.java)
        // The signed-in session holds the test user's id before signing out.
        assertEquals("user-1", session.currentUserId)

        myProfile.requireView().findViewById<View>(R.id.btn_sign_out).performClick()
        AppTestSupport.waitForScreen<HomeScreenFragment>(activity, "home")

        // Sign-out clears the token and the user id to empty strings, not to null.
        assertEquals("", preferences.accessToken)
        assertEquals("", session.currentUserId)
        // The badge reset can come after the navigation home, so it is awaited separately.
        AppTestSupport.waitFor("the badge reset") { activity.viewModel.wishlistBadge.value?.badgeNumber == 0 }
    }

    @Test
    fun requestMyDataOpensAMailToSupport() {
        val myProfile = tab<MyProfileFragment>(openProfile(), 1)

        // Drains intents queued before the click, such as any from opening the profile, so the
        // next read gives the one the button started.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        myProfile.requireView().findViewById<View>(R.id.btnViewData).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // EXTRA_EMAIL is a String array, hence the array comparison with a single address.
        assertArrayEquals(arrayOf(activity.getString(R.string.support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(com.dorrito.core.R.string.inspectdata_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun helpShowsTheHelpPageOfTheAppContent() {
        val help = tab<HelpContactFragment>(openProfile(), 2)
        // The help page holds exactly one WebView; single() fails on none or several.
        val web = AppTestSupport.views(help.requireView()).filterIsInstance<WebView>().single()

        // The URL is loaded asynchronously, so the last loaded URL stays null until then.
        AppTestSupport.waitFor("the help page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("http://localhost:8089/center/faq/", shadowOf(web).lastLoadedUrl)
    }
}
