/*
 * Runs the wishlist screen: it inflates a view binding, sets up one vertical list for wishes and
 * one for the empty-state action buttons, then observes two LiveData streams from
 * WishlistViewModel. The state stream switches the loading indicator, the wish list and the empty
 * layout on and off, while the event stream carries one-off results that become navigation,
 * external links or error display. Clicks from both adapters go back to the view model, which
 * decides what to emit next. The binding has to be bound and both adapters attached before
 * anything is rendered, because the adapter getters cast whatever adapter the lists hold.
 */
package com.dorrito.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.content.ContentFragment
import com.dorrito.content.navigator.AppUrlNavigator
import com.dorrito.core.BaseFragment
import com.dorrito.core.R
import com.dorrito.core.adapter.MarginItemDecoration
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.AppNavigation
import com.dorrito.shops.navigateToShop
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.tiles.TileUiModel
import com.dorrito.wishlist.adapter.ActionAdapter
import com.dorrito.wishlist.adapter.OnActionClickListener
import com.dorrito.wishlist.adapter.OnWishlistClickListener
import com.dorrito.wishlist.adapter.WishlistAdapter
import com.dorrito.wishlist.databinding.FragmentWishlistBinding
import javax.inject.Inject

/**
 * Acts as the click listener for both adapters and sends every click on to the view model.
 */
class WishlistFragment : BaseFragment(), OnWishlistClickListener, OnActionClickListener {

    @Inject
    lateinit var appNavigation: AppNavigation

    @Inject
    lateinit var appTheme: AppTheme

    @Inject
    lateinit var appUrlNavigator: AppUrlNavigator

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayer

    /**
     * Supplies the factory that the viewModel getter passes to ViewModelProvider.
     */
    private val viewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentWishlistBinding>(this)
    /**
     * Reads the binding from the delegate, so it is only usable after bindDelegate has run in
     * onCreateView.
     */
    private val binding by bindingDelegate

    /**
     * A new ViewModelProvider is built on each access, but the provider hands back the instance
     * already stored for this fragment, so every call sees the same view model.
     */
    val viewModel: WishlistViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(
            WishlistViewModel::class.java
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding goes through the delegate first because every later step in this method reads
        // binding.
        FragmentWishlistBinding.inflate(inflater, container, false).also {
            bindDelegate(it, bindingDelegate)
        }

        // Adapters are attached before the observers start, since render and renderEvent reach the
        // lists through the casting getters below.
        initWishlistAdapter(binding.rvWishes)
        initActionsAdapter(binding.rvActions)
        observeLoad()
        observeEvent()

        // Runs each time the view is created, passing the localized screen title.
        viewModel.onScreenCreated(title)
        return binding.root
    }

    /**
     * Only valid after initWishlistAdapter has set a WishlistAdapter on rvWishes.
     */
    private val wishlistAdapter: WishlistAdapter
        get() = binding.rvWishes.adapter as WishlistAdapter

    private val actionAdapter: ActionAdapter
        get() = binding.rvActions.adapter as ActionAdapter

    private fun observeLoad() {
        viewModel.state.observe(viewLifecycleOwner, Observer { state -> render(state) })
    }

    /**
     * Loading only shows the indicator and leaves the list and empty layout as they were, and
     * Error only hides the indicator.
     */
    private fun render(state: WishlistState) {
        when (state) {
            is WishlistState.DataLoaded -> showWishes(state.uiList)
            WishlistState.Loading -> binding.loading.visibility = View.VISIBLE
            WishlistState.Error -> showError()
            is WishlistState.NoWishes -> showNoWishes(state.uiModel)
            is WishlistState.SignInError -> showSignInError(state.viewModelError)
        }
    }

    /**
     * A null error just hides the indicator without showing anything.
     */
    private fun showSignInError(viewModelError: ViewModelError?) {
        binding.loading.visibility = View.GONE
        viewModelError?.let { errorDisplayer.handle(it) }
    }

    private fun showError() {
        binding.loading.visibility = View.GONE
    }

    /**
     * The empty state hides the wish list and fills the action list with the buttons that came
     * with the empty model.
     */
    private fun showNoWishes(uiModel: EmptyWishlistUiModel) {
        binding.loading.visibility = View.GONE
        binding.rvWishes.visibility = View.GONE
        binding.layoutNoWishes.visibility = View.VISIBLE
        binding.txtEmpty.text = uiModel.description
        actionAdapter.submitList(uiModel.actionListModel)
    }

    private fun showWishes(uiList: ArrayList<WishUiModel>) {
        binding.loading.visibility = View.GONE
        binding.layoutNoWishes.visibility = View.GONE
        binding.rvWishes.visibility = View.VISIBLE
        // Hands the adapter a fresh copy, so it never holds the view model's own list instance.
        wishlistAdapter.submitList(ArrayList(uiList))
    }

    private fun observeEvent() {
        viewModel.event.observe(viewLifecycleOwner, Observer {
            // When contentIfNotHandled is null, the observer returns without rendering anything.
            val event = it.contentIfNotHandled ?: return@Observer
            renderEvent(event)
        })
    }

    private fun renderEvent(event: WishlistEvent) {
        when (event) {
            is WishlistEvent.DeleteSuccess -> {
                // A successful delete replaces the list with the one in the event, and the empty
                // layout is left as it is.
                binding.loading.visibility = View.GONE
                wishlistAdapter.submitList(ArrayList(event.uiList))
            }
            is WishlistEvent.Error -> errorDisplayer.handle(event.viewModelError)
            is WishlistEvent.OpenNewsAndEventDetailsView -> openNewsAndEventDetails(event.uiModel)
            is WishlistEvent.OpenCouponDetailsView -> openCouponDetails(event.uiModel)
            is WishlistEvent.OpenOfferDetailsView -> openOfferDetails(event.uiModel)
            is WishlistEvent.OpenTeaserDetailsView -> openTeaserDetails(event.uiModel)
            is WishlistEvent.OpenShopDetailsView -> openShopDetails(event.uiModel)
            WishlistEvent.OpenOffers -> openOffers()
            is WishlistEvent.OpenUrl -> openUrl(event.url)
            is WishlistEvent.OpenHomeView -> appNavigation.openHome()
        }
    }

    private fun openOffers() {
        // Falls back to an empty tab name when the fragment has no activity.
        val tabName = activity?.getString(R.string.offers) ?: ""
        findNavController().navigateDeeplink(InternalDeeplink.OffersDeeplink(tabName))
    }

    private fun openUrl(url: String) {
        appUrlNavigator.openExternalLink(url)
    }

    private fun openCouponDetails(uiModel: TileUiModel) {
        // Coupons always use the offers label as the tab title, whereas teasers use the tile's own
        // title.
        val pageTab = PageTab(getString(R.string.offers), uiModel.link)
        findNavController().navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    private fun openTeaserDetails(uiModel: TileUiModel) {
        val pageTab = PageTab(uiModel.title, uiModel.link)
        findNavController().navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    private fun openNewsAndEventDetails(uiModel: TileUiModel) {
        // News and offers open the same event-detail deeplink and differ only in the title passed
        // along.
        val title = getString(R.string.news_and_events_s)
        navigateToEventDetails(uiModel, title)
    }

    private fun openOfferDetails(uiModel: TileUiModel) {
        val title = getString(R.string.offers)
        navigateToEventDetails(uiModel, title)
    }

    private fun navigateToEventDetails(uiModel: TileUiModel, title: String) {
        // Nothing happens when the tile has no uid.
        uiModel.uid?.let { uid ->
            findNavController().navigateDeeplink(
                InternalDeeplink.EventDetailDeeplink(uid, uiModel.status, title),
            )
        }
    }

    private fun openShopDetails(shopUiModel: ShopUiModel) {
        navigateToShop(shopUiModel)
    }

    private fun initWishlistAdapter(rvWishes: RecyclerView) {
        // Spaces the wish items by the small_margin dimension, converted to pixels.
        val verticalMargin = rvWishes.resources.getDimensionPixelSize(R.dimen.small_margin)
        val spacingItemDecoration = MarginItemDecoration(verticalMargin)
        rvWishes.addItemDecoration(spacingItemDecoration)

        val layoutManager = LinearLayoutManager(rvWishes.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvWishes.layoutManager = layoutManager

        rvWishes.adapter = WishlistAdapter(requireActivity()).apply {
            listener = this@WishlistFragment
        }
    }

    private fun initActionsAdapter(rvActions: RecyclerView) {
        val layoutManager = LinearLayoutManager(rvActions.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvActions.layoutManager = layoutManager
        // The action list gets no margin decoration, and its adapter is themed with the injected
        // AppTheme.
        rvActions.adapter = ActionAdapter(appTheme).apply { listener = this@WishlistFragment }
    }

    override fun onItemClicked(item: WishUiModel) {
        viewModel.onItemClicked(item)
    }

    override fun onDeleteClicked(item: WishUiModel) {
        viewModel.onItemDeleteClicked(item)
    }

    override fun onButtonClicked(position: Int) {
        // Only the position is passed, and the view model maps it to an action.
        viewModel.onActionButtonClicked(position)
    }

    private val title: String
        get() = getString(R.string.wishlist)

    companion object {

        // Builds the fragment without arguments, since everything it needs comes from injection
        // and the view model.
        @JvmStatic
        fun getInstance(): WishlistFragment {
            return WishlistFragment()
        }
    }
}
