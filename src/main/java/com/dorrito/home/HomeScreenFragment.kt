/*
 * Home screen that shows a vertical tile list, three embedded child fragments and five shortcut
 * cards, all driven by a HomeViewModel. The view model's state LiveData controls the progress bar,
 * the pull-to-refresh indicator and the tile section. Its one-shot event LiveData triggers
 * deeplink navigation or error handling. User actions (card clicks, tile and wish clicks, swipe
 * refresh) only call view model methods, and results come back through those two streams. The
 * title is a string resource id passed in the arguments, and each resume asks the view model to
 * load with that title.
 */
package com.dorrito.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.centerimage.CenterImageFragment
import com.dorrito.content.ContentFragment
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.home.databinding.FragmentHomeBinding
import com.dorrito.openinghours.OpeningHoursFragment
import com.dorrito.teasers.TeasersFragment
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.adapter.OnTileClickListener
import com.dorrito.tiles.adapter.TilesAdapter

class HomeScreenFragment : BaseFragmentWithActionBar(), OnTileClickListener {

    companion object {
        private const val TITLE_KEY = "TITLE"
        private const val RV_CACHE_SIZE = 20

        @JvmStatic
        fun getInstance(titleId: Int?) = HomeScreenFragment().apply {
            // A null titleId is stored as a null entry, which the titleId getter later reads back
            // through getInt as 0.
            arguments = bundleOf(TITLE_KEY to titleId)
        }
    }

    private val viewModelInjector = ViewModelInjector()

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentHomeBinding>(this)
    private val binding: FragmentHomeBinding by bindingDelegate

    /**
     * A new provider is built on every access, but it returns the same instance held in this
     * fragment's ViewModelStore, so all calls share one view model and its state.
     */
    val viewModel: HomeViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(HomeViewModel::class.java)

    /**
     * The cast only holds after initAdapter has installed a TilesAdapter on rvCurrent.
     */
    private val tilesAdapter: TilesAdapter
        get() = binding.rvCurrent.adapter as TilesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set first, because every following step reads it.
        bindingDelegate.setBinding(FragmentHomeBinding.inflate(inflater, container, false))

        // The adapter is installed before observeLoad so the tilesAdapter cast succeeds when the
        // first state arrives.
        initAdapter(binding.rvCurrent)

        initializeActionbarControlsAndApplyTheme()

        initializeControls()

        applyTheme()

        observeLoad()

        observeEvents()

        setListeners()

        // Each view creation replaces whatever sits in the containers, so each one holds a single
        // child tagged with its class name.
        loadCenterImage()

        loadOpeningHours()

        loadTopThemes()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The load runs on every resume, including when the user returns from a navigated screen,
        // so the data is refreshed each time.
        viewModel.onScreenLoad(getString(titleId))
    }

    private fun initAdapter(rv: RecyclerView) = with(rv) {
        layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        setHasFixedSize(true)
        // This cache size is only the starting value; setRecyclerViewData resizes it to the list
        // length.
        setItemViewCacheSize(RV_CACHE_SIZE)
        isNestedScrollingEnabled = false
        val adapter = TilesAdapter(requireActivity(), appTheme)
        adapter.listener = this@HomeScreenFragment
        setAdapter(adapter)
    }

    private fun loadCenterImage() {
        childFragmentManager.commit {
            val fragment = CenterImageFragment.getInstance()
            replace(R.id.layoutImg, fragment, fragment.javaClass.simpleName)
        }
    }

    private fun loadOpeningHours() {
        childFragmentManager.commit {
            val fragment = OpeningHoursFragment.getInstance()
            replace(R.id.layoutOpeningHours, fragment, fragment.javaClass.simpleName)
        }
    }

    private fun loadTopThemes() {
        childFragmentManager.commit {
            val fragment = TeasersFragment.getInstance()
            replace(R.id.layoutTopThemes, fragment, fragment.javaClass.simpleName)
        }
    }


    /**
     * getInt returns 0 when the entry is missing or null.
     */
    private val titleId: Int get() = requireArguments().getInt(TITLE_KEY)

    private fun observeLoad() {
        // Bound to viewLifecycleOwner, so rendering stops when the view is destroyed and never
        // touches a released binding.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: HomeState) {
        when (state) {
            is HomeState.LoadData -> loadView(state)
            // Only the progress bar is shown; the swipe indicator is left as it is.
            HomeState.Loading -> binding.progressBar.visibility = View.VISIBLE
            // Hides both indicators but keeps the tiles already shown.
            HomeState.Error -> {
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }

            // Unlike Error, this leaves the swipe-refresh indicator running.
            HomeState.DataUpdateFailed -> {
                binding.progressBar.visibility = View.GONE
            }

            is HomeState.DataUpdated -> {
                binding.progressBar.visibility = View.GONE
                // The list is copied into an ArrayList to match setRecyclerViewData's parameter
                // type.
                setRecyclerViewData(ArrayList(state.uiList))

            }
        }
    }

    /**
     * Unlike DataUpdated, this also ends the swipe-refresh indicator, so it is the state that
     * completes a pull-to-refresh.
     */
    private fun loadView(state: HomeState.LoadData) {
        binding.progressBar.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        setRecyclerViewData(ArrayList(state.uiList))
    }

    private fun observeEvents() {
        viewModel.event.observe(viewLifecycleOwner) {
            // Each event is consumed only once
            val event = it.contentIfNotHandled ?: return@observe
            handleEvents(event)
        }
    }

    private fun handleEvents(event: HomeEvent) {
        // Error events go to errorDisplayer together with a HomeScreenIntentHandler that wraps the
        // view model.
        when (event) {
            is HomeEvent.OpenCouponDetails -> goToCouponDetails(event.uiModel)
            is HomeEvent.OpenNewsOfferDetails -> goToNewsOfferDetails(event.title, event.uiModel)
            is HomeEvent.LoadContentPage -> goToContentFragment(event.pageTab)
            is HomeEvent.Error -> errorDisplayer.handleIntent(
                event.viewModelError,
                HomeScreenIntentHandler(viewModel)
            )

            HomeEvent.OpenOffers -> goToOffers()
            HomeEvent.OpenShops -> goToShops()
            HomeEvent.OpenNewsAndEvents -> goToNewsAndEvents()
        }
    }

    private fun goToCouponDetails(uiModel: TileUiModel) {
        // A tile without a link is ignored, so the click produces no navigation.
        uiModel.link?.let {
            val tab = PageTab(getString(com.dorrito.core.R.string.coupon), it)
            findNavController().navigateDeeplink(ContentFragment.getDeeplink(tab), true)
        }
    }

    private fun goToNewsOfferDetails(title: Int?, uiModel: TileUiModel) {
        // A tile without a uid produces no navigation; a null title resource passes a null title
        // to the deeplink.
        uiModel.uid?.let {
            findNavController().navigateDeeplink(
                InternalDeeplink.EventDetailDeeplink(
                    it,
                    uiModel.status, title?.let { getString(it) }
                ), true
            )
        }
    }

    /**
     * When the fragment has no activity, an empty title is passed. Unlike shops and news, this
     * call passes true as the second argument.
     */
    private fun goToOffers() {
        findNavController().navigateDeeplink(
            InternalDeeplink.OffersDeeplink(activity?.getString(com.dorrito.core.R.string.offers) ?: ""), true
        )
    }

    private fun goToShops() {
        findNavController().navigateDeeplink(
            InternalDeeplink.ShopsDeeplink(
                activity?.getString(com.dorrito.core.R.string.shops_and_restaurants) ?: ""
            )
        )
    }

    private fun goToNewsAndEvents() {
        findNavController().navigateDeeplink(
            InternalDeeplink.NewsDeeplink(
                getString(com.dorrito.core.R.string.news_and_events_s)
            )
        )
    }

    private fun goToContentFragment(pageTab: PageTab) {
        findNavController().navigateDeeplink(ContentFragment.getDeeplink(pageTab), true)
    }

    /**
     * Called by TilesAdapter through the listener set in initAdapter; the view model decides which
     * event follows.
     */
    override fun onItemClicked(uiModel: TileUiModel) {
        viewModel.onItemClicked(uiModel)
    }

    override fun onWishClick(uiModel: TileUiModel) {
        viewModel.onWishClick(uiModel)
    }

    private fun setRecyclerViewData(dataList: ArrayList<TileUiModel>?) {
        // For a null or empty list the section is hidden and the adapter keeps its previous list.
        if (dataList?.isNotEmpty() == true) {
            tilesAdapter.submitList(dataList)
            // The cache matches the list length, e.g. 35 tiles keep 35 views cached instead of the
            // initial 20.
            binding.rvCurrent.setItemViewCacheSize(dataList.size)
            binding.layoutCurrent.visibility = View.VISIBLE
        } else {
            binding.layoutCurrent.visibility = View.GONE
        }
    }


    private fun initializeControls() {
        // The action bar views may be null, so each is touched through a safe call.
        searchIcon?.visibility = View.INVISIBLE
        arrowBack?.visibility = View.GONE
        titleTv?.setText(titleId)
    }


    private fun setListeners() {
        binding.cardViewOffers.setOnClickListener { viewModel.onOffersCardViewClick() }
        binding.cardViewShopsAndRestaurants.setOnClickListener { viewModel.onShopsCardViewClick() }
        binding.cardViewServices.setOnClickListener { viewModel.onServicesClick() }
        binding.cardViewNewsAndEvents.setOnClickListener { viewModel.onNewsAndEventsCardViewClick() }
        binding.cardViewCenterPlan.setOnClickListener { viewModel.onCenterPlanClick() }

        // The refresh indicator is cleared again by the LoadData or Error states.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshAllLists() }
    }

    override fun getContentView(): View = binding.root

    override fun applyTheme() {
        getContentView().setBackgroundColor(appTheme.colorBackground)
        for (i in 0 until binding.layoutGrid.childCount) {
            // Every child of layoutGrid is cast to CardView, so a child of any other type throws
            // ClassCastException.
            val child = binding.layoutGrid.getChildAt(i) as CardView
            child.setCardBackgroundColor(appTheme.homeScreenButtonsColor)
        }
        // Redraws the list so it shows the new background.
        binding.rvCurrent.invalidate()
    }
}
