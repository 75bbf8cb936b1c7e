/*
 * Hosts the main screen. It inflates the layout, installs the toolbar as the action bar,
 * subscribes to Firebase topics, and turns the AppBarUiModel that StartScreenViewModel publishes
 * into bottom navigation items. The observers registered in observeData send view-model output to
 * badge updates, dark-site alerts, error handling and MainEvent dispatch, and all of these end as
 * deeplink navigation through the NavHostFragment's controller. A launch from a notification
 * carries uid/type extras or a serialized TileUiModel, and onCreate handles both. The cached
 * darkSiteInfoUiModel, settingsUtil.isContentLoaded and viewModel.isDarksiteShown together decide
 * when the dark-site screen appears.
 */
package de.dorrito.Mall91

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrito.content.ContentFragment
import com.dorrito.core.BaseActivity
import com.dorrito.core.BaseFragment
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.model.EventNotificationData
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.SettingsUtil
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.viewmodel.Event
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.ecewebview.EceWebView
import com.dorrito.headerfooter.model.DarkSiteInfoUiModel
import com.dorrito.home.HomeScreenFragment
import com.dorrito.navigation.model.AppBarUiModel
import com.dorrito.navigation.model.AppBarUiModel.TabBarUi
import com.dorrito.tiles.TileUiModel
import com.google.firebase.messaging.FirebaseMessaging
import com.veldazo.di.DependencyInjector
import de.dorrito.Mall91.databinding.ActivityStartBinding
import de.dorrito.Mall91.error.EceErrorDisplayerImpl
import de.dorrito.Mall91.init.ActivityModule
import de.dorrito.Mall91.viewmodel.BadgeUiModel
import de.dorrito.Mall91.viewmodel.StartScreenViewModel
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Request code matched in onRequestPermissionsResult to log the outcome of the notification
 * permission.
 */
private const val REQUEST_NOTIFICATION_PERMISSION = 1001

/**
 * As an Observer it receives AppTheme change notifications, which reapply the bottom bar colours.
 * The web view build callback records the current EceWebView so that back presses can walk its
 * history first.
 */
class MainActivity : BaseActivity(), Observer, ContentFragment.OnWebViewBuildCompletedListener {
    @Inject
    lateinit var appTheme: AppTheme
    private val viewModelInjector = ViewModelInjector()
    /**
     * A new provider is made on each access, but ViewModelProvider returns the instance kept in
     * this activity's ViewModelStore, so every call gets the same StartScreenViewModel while the
     * activity lives.
     */
    val viewModel: StartScreenViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[StartScreenViewModel::class.java]

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayerImpl

    @Inject
    lateinit var settingsUtil: SettingsUtil
    private lateinit var binding: ActivityStartBinding
    private var webView: EceWebView? = null
    private var eventNotificationData: EventNotificationData? = null
    private var darkSiteInfoUiModel: DarkSiteInfoUiModel? = null

    // Launcher for notification permission request
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted
                Timber.d("Notification permission granted")
                // Reached on API 33 and above after the user answers the prompt. Calling subscribe
                // again does no harm, because stored flags skip topics that are already confirmed.
                subscribeToFirebaseTopics()
            } else {
                // Permission is denied
                Timber.d("Notification permission denied")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before applyTheme and the bottom bar code run, since they all
        // read binding.bottomNavigation.
        binding = ActivityStartBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // for tabBar as ActionBar
        val toolbar: Toolbar = findViewById(com.dorrito.navigation.R.id.toolbar)
        setSupportActionBar(toolbar)
        // Subscription is tried here whatever the notification permission is, and again by the
        // permission check below. The settings flags keep topics that already succeeded from being
        // subscribed twice.
        subscribeToFirebaseTopics()
        checkAndRequestNotificationPermission()
        // Registered here and removed in onDestroy, so the shared AppTheme does not keep a
        // reference to a destroyed activity.
        appTheme.addObserver(this)
        applyTheme()

        try {
            observeData()

            // check notification payload
            checkNotificationPayload()
        } catch (e: Exception) {
            // A failure while wiring observers or reading the payload goes to the error displayer
            // silently, and creation continues so the screen still opens.
            errorDisplayer.handleSilently(e)
        }

        // check that app is opened by pressing notification
        if (intent.hasExtra(EXTRA_EVENT)) {
            // A notification tap can carry a whole serialized TileUiModel. It is opened at once,
            // either as a coupon web page or as an event detail screen.
            val event: TileUiModel = intent.getSerializableExtra(EXTRA_EVENT) as TileUiModel
            showEventOrCoupon(event)
        }
    }

    private fun checkAndRequestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
        // versions notifications are allowed by default, so topics are subscribed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // Permission already granted
                    subscribeToFirebaseTopics()
                }

                else -> {
                    // Request the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            subscribeToFirebaseTopics()
        }
    }

    private fun checkNotificationPayload() {
        if (intent.hasExtra(UUID_EXTRA)) {
            // process extra
            val eventNotificationData = EventNotificationData()
            // The uid and type extras are copied into a fresh EventNotificationData, which is
            // passed to the view model to load. Either extra can be null if the intent did not set
            // it.
            eventNotificationData.uid = intent.getStringExtra(UUID_EXTRA)
            eventNotificationData.type = intent.getStringExtra(TYPE_EXTRA)
            viewModel.loadNotification(eventNotificationData)
            this.eventNotificationData = eventNotificationData
        }
    }

    private fun observeData() {
        // All observers are tied to this activity's lifecycle, so callbacks arrive only while it
        // is at least started and stop once it is destroyed.
        viewModel.darkSiteInfoLiveData.observe(
            this
        ) { uiModel: DarkSiteInfoUiModel? ->
            showDarkSiteAlert(uiModel)
        }
        viewModel.isAllImportantApiLoaded.observe(this) { allCompleted: Boolean ->
            onContentLoaded(
                allCompleted
            )
        }
        viewModel.apiRequestFailure
            .observe(this) { error: ViewModelError -> onException(error) }
        viewModel.navigationUi
            .observe(this) { uiModel: AppBarUiModel -> buildBottomBar(uiModel) }
        viewModel.wishlistBadge
            .observe(this) { uiModel: BadgeUiModel -> updateBottomBar(uiModel) }
        viewModel.events
            .observe(this) { event: Event<MainEvent> ->
                val mainEvent = event.getContentIfNotHandled()
                mainEvent?.let { handleEvent(it) }
            }
    }

    /**
     * Looked up on every access. It is null when the container holds no fragment yet, or holds
     * something other than a NavHostFragment.
     */
    private val navHostFragment: NavHostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
    val navController: NavController?
        get() {
            // Returning null instead of throwing turns navigateDeeplink, popNavBackStack and
            // navigate(Int) into silent no-ops through their safe calls when no host is present.
            return if (navHostFragment != null) {
                navHostFragment!!.navController
            } else {
                Timber.e("Could not get nav controller")
                null
            }
        }

    private fun handleEvent(mainEvent: MainEvent) {
        // Each MainEvent subtype maps to one helper that opens a screen. Finish does nothing here;
        // it can close the activity only when it arrives through the error displayer callback in
        // handleMainEvent.
        if (mainEvent is MainEvent.OpenNewsDetailsFragment) openNewsAndEventDetails(mainEvent.uiModel) else if (mainEvent is MainEvent.OpenOfferDetailsFragment) openOfferDetails(
            mainEvent.uiModel
        ) else if (mainEvent is MainEvent.OpenCouponDetailsFragment) openCouponDetails(mainEvent.uiModel) else if (mainEvent is MainEvent.Navigate) navigate(
            mainEvent.navId
        ) else if (mainEvent is MainEvent.NavigateUrl) openUrl(mainEvent.tabUiModel) else if (mainEvent is MainEvent.OpenTeaserDetailsFragment) openTeaserDetails(
            mainEvent.uiModel
        ) else if (mainEvent == MainEvent.Finish) {
            // do nothing
        }
    }

    private fun openCouponDetails(uiModel: TileUiModel) {
        // A coupon opens as a web content page, titled with the offers string and pointed at the
        // tile's link.
        val pageTab = PageTab(
            getString(com.dorrito.core.R.string.offers), uiModel.link
        )
        navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    private fun openTeaserDetails(uiModel: TileUiModel) {
        val pageTab = PageTab(uiModel.title, uiModel.link)
        navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    private fun openNewsAndEventDetails(uiModel: TileUiModel) {
        val toolbarTitle = getString(com.dorrito.core.R.string.news_and_events_s)
        navigateToEventDetails(uiModel, toolbarTitle)
    }

    private fun openOfferDetails(uiModel: TileUiModel) {
        val toolbarTitle = getString(com.dorrito.core.R.string.offers)
        navigateToEventDetails(uiModel, toolbarTitle)
    }

    private fun navigateToEventDetails(uiModel: TileUiModel, toolbarTitle: String?) {
        val uid = uiModel.uid
        // A tile without a uid cannot form an event detail deeplink, so it is ignored without
        // notice.
        if (uid != null) {
            navigateDeeplink(
                InternalDeeplink.EventDetailDeeplink(uid, uiModel.status, toolbarTitle)
            )
        }
    }

    /**
     * Updated badge
     *
     * @param badgeUiModel
     */
    private fun updateBottomBar(badgeUiModel: BadgeUiModel) {
        // buildBottomBar assigned menu item ids as list indices, so index i here addresses the
        // same item as the tab. For the wishlist tab, a count of 3 shows a badge reading 3, and a
        // count of 0 or below removes the badge. A null tab list returns early, and an empty one
        // changes nothing.
        val tabBar = badgeUiModel.appBarUiModel.tabBar ?: return
        if (tabBar.isNotEmpty()) {
            for (i in tabBar.indices) {
                val tab = tabBar[i]
                if (tab.action == BOTTOM_TAB_WISHLIST_SCREEN) {
                    if (badgeUiModel.badgeNumber > 0) {
                        val badge = binding.bottomNavigation.getOrCreateBadge(i)
                        badge.number = badgeUiModel.badgeNumber
                    } else {
                        binding.bottomNavigation.removeBadge(i)
                    }
                }
            }
        }
    }

    /**
     * Create Bottom navigation bar from the app bar model
     *
     * @param appBarUiModel
     */
    private fun buildBottomBar(appBarUiModel: AppBarUiModel) {
        val tabBarUiList = appBarUiModel.tabBar
        // nothing to build without tabs
        if (tabBarUiList == null) {
            return
        }
        val menu = binding.bottomNavigation.menu
        if (tabBarUiList.isNotEmpty()) {
            // Clearing first makes a new AppBarUiModel replace the menu rather than add to it.
            // Each tab becomes an item whose id equals its list index, and navigate(tabBarUiList,
            // item) later uses that id to find the tab again. An empty list leaves the existing
            // menu, visibility and listener as they are. Otherwise the bar is shown after
            // BOTTOM_NAV_DELAY_MILLIS and the listener is replaced.
            menu.clear()
            for (i in tabBarUiList.indices) {
                val tabBarUi = tabBarUiList[i]
                menu.add(0, i, 0, tabBarUi.text)
                // The item appears with its text first, and its icon is filled in later, once
                // Glide delivers the bitmap.
                val menuItem = menu.findItem(i)
                // add icon
                loadMenuIcon(menuItem, tabBarUi.icon)
                // The first wishlist badge comes from the tab model; later counts arrive through
                // updateBottomBar.
                if (tabBarUi.action == BOTTOM_TAB_WISHLIST_SCREEN && tabBarUi.badgeCount > 0) {
                    val badge = binding.bottomNavigation.getOrCreateBadge(i)
                    badge.number = tabBarUi.badgeCount
                }
            }
            //show bottom navigation a second later
            binding.bottomNavigation.postDelayed(
                Runnable { binding.bottomNavigation.visibility = View.VISIBLE }, BOTTOM_NAV_DELAY_MILLIS.toLong()
            )

            // set bottom navigation listener
            setMenuListener(tabBarUiList)
        }
    }

    private fun loadMenuIcon(menuItem: MenuItem, imageUrl: String) {
        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than this activity's. onLoadCleared does nothing, which leaves the last
        // icon in place.
        Glide.with(
            applicationContext
        ).asBitmap().load(imageUrl).into(
            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    menuItem.icon = BitmapDrawable(resources, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        )
    }

    private fun setMenuListener(tabBarUiList: List<TabBarUi>) {
        binding.bottomNavigation.setOnItemSelectedListener { item: MenuItem ->
            navigate(tabBarUiList, item)
            // Returning false tells the bottom navigation view not to mark the item selected by
            // itself. navigate sets the checked state once it finds a tab.
            false
        }
    }

    private fun navigate(tabBarUiList: List<TabBarUi>?, item: MenuItem) {
        if (tabBarUiList != null) {
            // The item id is used as an index into the tab list, so the ids must be the positions
            // that buildBottomBar assigned for this same list.
            val tabBarUi = tabBarUiList[item.itemId]
            if (tabBarUi != null) {
                item.setChecked(true)
                viewModel.navigate(tabBarUi)
            }
        }
    }

    /**
     * Selects the bottom tab whose action matches, in the same way a tap would. It reads the
     * current AppBarUiModel and, for a matching tab, scans the menu for the item whose id indexes
     * that tab. For example, action wishlist_screen at list position 2 resolves to menu item id 2.
     * Nothing happens when no model or tab list has been published, or when no action matches.
     */
    fun navigate(action: String) {
        val value = viewModel.navigationUi.value ?: return
        val tabBarUiList = value.tabBar
        if (tabBarUiList == null) {
            return
        }
        for (tabBarUi in tabBarUiList) {
            if (tabBarUi.action == action) {
                val menu = binding.bottomNavigation.menu
                val itemCount = menu.size()
                for (i in 0 until itemCount) {
                    val menuItem = menu.getItem(i)
                    if (tabBarUi == tabBarUiList[menuItem.itemId]) {
                        navigate(tabBarUiList, menuItem)
                    }
                }
            }
        }
    }

    /**
     * Navigate by url
     *
     * @param tabBar
     */
    private fun openUrl(tabBar: TabBarUi) {
        val content = PageTab()
        content.title = tabBar.text
        // For URL tabs the action string holds the page address. The current destination is popped
        // first, so the new content page replaces it instead of stacking on top.
        content.url = tabBar.action

        //don't show new deeplink in top
        popNavBackStack()
        navigateDeeplink(
            ContentFragment.getDeeplinkNoBack(content)
        )
    }

    override fun onResume() {
        super.onResume()
        // An active dark-site notice cached earlier is offered again when the activity comes back.
        // showDarkSiteAlert still holds it back if it was already shown or content has not loaded.
        if (darkSiteInfoUiModel != null && darkSiteInfoUiModel!!.isActive) {
            showDarkSiteAlert(darkSiteInfoUiModel)
        }
    }

    override fun onStop() {
        // Clearing the flag when the activity leaves the foreground lets onResume show an active
        // dark-site notice again after the user returns.
        viewModel.isDarksiteShown = false
        super.onStop()
    }

    override fun onBackPressed() {
        // Back first steps through the web view's history. The activity handles it only when there
        // is no web view or nothing to go back to.
        if (webView == null || !webView!!.canGoBack()) {
            super.onBackPressed()
        } else {
            if (webView != null) {
                webView!!.back()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.start, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        return if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onWebBuildCompleted(eceWebView: EceWebView?) {
        // Keeps the most recent web view, which may be null, for onBackPressed.
        webView = eceWebView
    }

    override fun update(observable: Observable, o: Any?) {
        applyTheme()
    }

    override fun getDefaultFragment(): BaseFragment {
        return HomeScreenFragment.getInstance(com.dorrito.core.R.string.start_page)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result, for any request code, is published to the view model so that
        // observers of permissionsChanged can react.
        viewModel.permissionsChanged.value = permissions

        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Notification permission granted")
            } else {
                Timber.w("Notification permission denied")
            }
        }
    }

    override fun pushTemporaryWebViewOpeningHoursPage() {
        //open content fragment for opening hours page
        navigateDeeplink(
            ContentFragment.getDeeplinkOpeningHours(this), true
        )
    }

    private fun applyTheme() {
        // Runs in onCreate and again on every AppTheme notification, so a theme change recolours
        // the bar's background, item text and icon tint together.
        with(binding.bottomNavigation) {
            setBackgroundColor(appTheme.colorTitleBar)
            itemTextColor = appTheme.bottomColorStateList
            itemIconTintList = appTheme.bottomColorStateList
        }
    }

    private fun showDarkSiteAlert(darkSiteInfoUiModel: DarkSiteInfoUiModel?) {
        // The model is cached before any check, so that onResume and onContentLoaded can try again
        // later. It is shown only when it is active, has not been shown yet, and content has
        // loaded. The flag is set before navigating, so repeated emissions push the screen only
        // once. For example, an active notice that arrives before content loads is stored, then
        // shown when isAllImportantApiLoaded reports true.
        this.darkSiteInfoUiModel = darkSiteInfoUiModel
        val contentLoaded = settingsUtil.isContentLoaded
        if (darkSiteInfoUiModel != null && darkSiteInfoUiModel.isActive && !viewModel.isDarksiteShown && contentLoaded) {
            viewModel.isDarksiteShown = true
            navigateDeeplink(
                InternalDeeplink.DarkSiteDeeplink(
                    darkSiteInfoUiModel.title,
                    darkSiteInfoUiModel.text,
                    darkSiteInfoUiModel.buttonText,
                    darkSiteInfoUiModel.isActive
                )
            )
        }
    }

    private fun onContentLoaded(value: Boolean) {
        // A false value is ignored. A true value records in settings that content has loaded, then
        // retries any active dark-site notice that was waiting for it.
        if (value) {
            // mark content as loaded
            settingsUtil.isContentLoaded = true
            if (darkSiteInfoUiModel != null && darkSiteInfoUiModel!!.isActive) {
                showDarkSiteAlert(darkSiteInfoUiModel)
            }
        }
    }

    private fun onException(error: ViewModelError) {
        errorDisplayer.handle<MainEvent, Any>(
            error,
            { viewEvent -> handleMainEvent(viewEvent) },
            null
        )
        // Marking content as loaded after an error keeps the dark-site gate from waiting forever
        // when the important requests fail.
        settingsUtil.isContentLoaded = true
    }

    private fun handleMainEvent(viewEvent: MainEvent) {
        if (viewEvent is MainEvent.Finish) {
            // finish only while the splash screen has not finished loading
            if (!isSplashLoaded()) {
                finish()
            }
        }
    }

    /**
     * show event according url
     *
     * @param event
     */
    private fun showEventOrCoupon(event: TileUiModel) {
        // A coupon opens as web content from the tile link, and every other tile opens the event
        // detail screen.
        if (event.isCoupons) {
            showCoupon(event)
        } else {
            showEvent(event)
        }
    }

    /**
     * show event by value of uuid
     *
     * @param uiModel
     */
    private fun showEvent(uiModel: TileUiModel) {
        var toolbarTitle: String? = null
        // News and events share one title, and offers and coupons share another. A tile with none
        // of these flags keeps a null title.
        if (uiModel.isNews || uiModel.isEvents) {
            toolbarTitle = getString(com.dorrito.core.R.string.news_and_events_s)
        } else if (uiModel.isOffers || uiModel.isCoupons) {
            toolbarTitle = getString(com.dorrito.core.R.string.offers)
        }

        val uid = uiModel.uid
        if (uid != null) {
            navigateDeeplink(
                InternalDeeplink.EventDetailDeeplink(
                    uid, uiModel.status, toolbarTitle
                )
            )
        }
    }


    /**
     * Show coupon from notification payload
     * @param event
     */
    private fun showCoupon(event: TileUiModel?) {
        if (event == null) {
            return
        }
        // A null or empty link leaves nothing to open, so the event is ignored.
        if (event.link == null || StringUtils.isEmpty(event.link)) {
            return
        }
        val pageTab = PageTab(
            getString(com.dorrito.core.R.string.offers), event.link
        )
        navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    private fun subscribeToFirebaseTopics() {
        // Two topics are subscribed on their own: a shared all topic and one named by
        // R.string.topic_name. Each success stores a flag in settings, and a stored flag skips
        // that topic on later calls. A failure stores nothing, so the next call, from onCreate or
        // the permission path, tries again.
        val firebaseMessaging = FirebaseMessaging.getInstance()

        // to subscribe all event for all users
        if (!settingsUtil.getBooleanValueByKey(
                SettingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, false
            )
        ) {
            firebaseMessaging.subscribeToTopic("all")
                .addOnSuccessListener {
                    settingsUtil.setBooleanValueByKey(
                        SettingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, true
                    )
                }
        }

        // subscribe only app specific topic
        if (!settingsUtil.getBooleanValueByKey(
                SettingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, false
            )
        ) {
            firebaseMessaging.subscribeToTopic(getString(R.string.topic_name))
                .addOnSuccessListener {
                    settingsUtil.setBooleanValueByKey(
                        SettingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, true
                    )
                }
        }
    }

    override fun injectActivityModules() {
        // default injections including ActivityComponent
        super.injectActivityModules()

        // custom injections by flavor
        getScope().installModules(ActivityModule(this))
        DependencyInjector.injectObject(this, getScope())
    }

    private fun navigateDeeplink(deeplink: InternalDeeplink, animate: Boolean = false) {
        // Animation is off unless asked for, and without a controller the deeplink is dropped.
        navController?.navigateDeeplink(deeplink, animate)
    }

    private fun isSplashLoaded(): Boolean {
        // A splash state that has not been set yet counts as not loaded.
        return viewModel.isSplashLoaded.value != null && viewModel.isSplashLoaded.value!!
    }

    private fun popNavBackStack() {
        navController?.popBackStack()
    }

    private fun navigate(destination: Int) {
        // Popping first makes the destination replace the current screen instead of stacking on
        // it.
        popNavBackStack()
        navController?.navigate(destination)
    }

    override fun onDestroy() {
        appTheme.deleteObserver(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate and checkNotificationPayload. The BOTTOM_TAB values
         * are compared with TabBarUi.action.
         */
        const val TYPE_EXTRA = "type"
        const val UUID_EXTRA = "uid"
        const val EXTRA_EVENT = "EVENT"
        const val URL_DESTINATION = -1
        const val BOTTOM_TAB_START_SCREEN = "start_screen"
        const val BOTTOM_TAB_MENU_SCREEN = "menu_screen"
        const val BOTTOM_TAB_WISHLIST_SCREEN = "wishlist_screen"
        const val BOTTOM_TAB_ACCOUNT_SCREEN = "account_screen"

        /**
         * Delay before a newly built bottom bar becomes visible.
         */
        private const val BOTTOM_NAV_DELAY_MILLIS = 1000
    }
}
