/*
 * Shows a pull-to-refresh list of tiles, with a subclass supplying the view model and the title
 * for detail screens. onCreateView inflates the binding, wires the back arrow and the refresh
 * gesture, and starts observing state and one-shot events. onViewCreated attaches the adapter, and
 * onResume asks the view model to load using the TITLE argument. Each state toggles the loader,
 * the empty text and the list, while events navigate by deeplink, pop the back stack or send error
 * intents back to the view model.
 */
package com.dorrito.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.content.ContentFragment
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.tiles.adapter.OnTileClickListener
import com.dorrito.tiles.adapter.TilesAdapter
import com.dorrito.tiles.databinding.FragmentTileBinding

/**
 * Base fragment showing a refreshable list of tiles.
 */

abstract class TilesFragment : BaseFragmentWithActionBar(), OnTileClickListener {

    /**
     * bindDelegate in onCreateView must run before anything reads binding.
     */
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentTileBinding>(this)
    private val binding by bindingDelegate

    abstract val viewModel: TilesViewModel
    abstract fun getDetailsTitle(): String

    override fun getContentView(): View = binding.root
    /**
     * The cast only works after initRecycler has installed a TilesAdapter in onViewCreated.
     */
    private val tilesAdapter get() = binding.rvTiles.adapter as TilesAdapter

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment has no
     * arguments, and the value is null when the key is missing.
     */
    private val title: String? get() = requireArguments().getString(TITLE_KEY)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        FragmentTileBinding.inflate(inflater, container, false).bindDelegate(bindingDelegate)
        initializeActionbarControlsAndApplyTheme()
        applyTheme()
        // LiveData only delivers to a started owner, so render runs after onViewCreated has
        // attached the adapter.
        observeLoad()
        observeEvent()
        arrowBack?.visibility = VISIBLE
        arrowBack?.setOnClickListener { viewModel.onBackClick() }
        binding.swipeRefresh.setOnRefreshListener {
            // A refresh is only requested when a title argument is present.
            title?.let { viewModel.refreshList(it) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler(binding.rvTiles)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list also reloads when returning from a details screen; the
        // title may be null here.
        viewModel.onScreenLoad(title)
    }

    private fun observeLoad() {
        val state = viewModel.state
        state.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: TilesState) {
        when (state) {
            is TilesState.DataUpdateFailed -> binding.loading.visibility = GONE
            is TilesState.DataUpdated -> {
                binding.loading.visibility = GONE
                setRecyclerViewData(state.uiList)
            }
            is TilesState.DataLoaded -> displayTiles(state)
            is TilesState.Loading -> binding.loading.visibility = VISIBLE
            is TilesState.Error -> {
                binding.loading.visibility = GONE
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun displayTiles(state: TilesState.DataLoaded) {
        binding.loading.visibility = GONE
        setRecyclerViewData(state.uiList)
        titleTv?.text = state.title
    }

    /**
     * Open so that subclasses can replace how events are observed.
     */
    protected open fun observeEvent() {
        viewModel.event.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { event -> renderEvent(event) }
        }
    }

    private fun renderEvent(event: TilesEvent) {
        when (event) {
            is TilesEvent.OpenDetails -> openEventDetails(event.uiModel)
            is TilesEvent.OpenTeaserDetails -> openContentPage(event.uiModel, event.uiModel.title)
            is TilesEvent.OpenCouponDetails -> openContentPage(event.uiModel, getString(com.dorrito.core.R.string.coupon))
            is TilesEvent.GoBack -> goBack()
            is TilesEvent.Error -> errorDisplayer.handleIntent(event.viewModelError, ::handleIntent)
        }
    }

    /**
     * Errors come back from errorDisplayer as intents, which are resolved with the current title.
     */
    private fun handleIntent(intent: TilesIntent) {
        viewModel.handleIntent(intent, title)
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun openEventDetails(uiModel: TileUiModel) {
        // Tiles without a uid do not navigate.
        uiModel.uid?.let {
            findNavController().navigateDeeplink(
                InternalDeeplink.EventDetailDeeplink(
                    it,
                    uiModel.status,
                    getDetailsTitle()
                ),
                true
            )
        }
    }

    private fun openContentPage(uiModel: TileUiModel, title: String) {
        // Tiles without a link do not navigate; for coupons the tab title is a fixed string
        // resource.
        uiModel.link?.let {
            val tab = PageTab(title, it)
            findNavController().navigateDeeplink(ContentFragment.getDeeplink(tab), true)
        }
    }

    private fun initRecycler(recycler: RecyclerView) {
        recycler.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            setItemViewCacheSize(RV_CACHE_SIZE)
            isNestedScrollingEnabled = false
            // The fragment is the click listener and forwards item and wish clicks to the view
            // model.
            adapter = TilesAdapter(requireActivity(), appTheme).apply { listener = this@TilesFragment }
        }
    }

    override fun onItemClicked(uiModel: TileUiModel) = viewModel.onItemClicked(uiModel)

    override fun onWishClick(uiModel: TileUiModel) = viewModel.onWishClick(uiModel)

    private fun setRecyclerViewData(dataList: List<TileUiModel?>?) {
        // A null or empty list hides the whole swipe container, so pull-to-refresh is unavailable
        // until a non-empty list arrives.
        if (dataList != null && dataList.size > 0) {
            binding.swipeRefresh.isRefreshing = false
            binding.swipeRefresh.visibility = VISIBLE
            binding.txtEmpty.visibility = GONE
            // The ArrayList copy gives the adapter a new list instance on every update.
            tilesAdapter.submitList(ArrayList(dataList))
        } else {
            binding.txtEmpty.visibility = VISIBLE
            binding.swipeRefresh.visibility = GONE
        }
    }

    override fun applyTheme() {
        getContentView().setBackgroundColor(appTheme.getColorBackground())
        // Redraws the list so the tiles pick up the current theme.
        binding.rvTiles.invalidate()
    }

    companion object {
        private const val RV_CACHE_SIZE = 20
        /**
         * Public so that callers can put the title into the fragment's arguments.
         */
        const val TITLE_KEY = "TITLE"
    }
}
