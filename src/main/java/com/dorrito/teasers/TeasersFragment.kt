/*
 * Shows up to three top teasers in a vertical RecyclerView and opens a content page when one is
 * tapped. onCreateView inflates the binding, sets up the adapter and subscribes to the view
 * model's state and event LiveData. onResume starts a fresh load each time. Loading, DataLoaded
 * and Error states switch between the progress bar and the teaser section. A tap goes to the view
 * model, and navigation happens only when an OpenTeaserDetails event comes back through the event
 * observer.
 */
package com.dorrito.teasers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.content.ContentFragment
import com.dorrito.core.BaseFragment
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.teasers.databinding.FragmentTeasersBinding
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.TilesEvent
import com.dorrito.tiles.TilesState
import com.dorrito.tiles.adapter.OnTileClickListener
import com.dorrito.tiles.adapter.TilesAdapter
import javax.inject.Inject

class TeasersFragment : BaseFragment(), OnTileClickListener {

    companion object {
        /**
         * Upper bound on how many top teasers setTeasersRecyclerViewData keeps.
         */
        private const val TEASER_LIMIT = 3
        private const val NO_TITLE = ""

        /**
         * Initial item view cache size, later replaced at 137 by the size of the shown list.
         */
        private const val RV_CACHE_SIZE = 20

        @JvmStatic
        fun getInstance(): TeasersFragment = TeasersFragment()
    }

    @Inject
    lateinit var appTheme: AppTheme

    /**
     * The binding delegate holds the binding only after onCreateView passes the inflated binding
     * to it at 58. Any use of binding before that point has nothing to read.
     */
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentTeasersBinding>(this)
    private val binding: FragmentTeasersBinding by bindingDelegate
    private val viewModelInjector = ViewModelInjector()

    /**
     * ViewModelProvider returns the instance already stored for this fragment, so calling this
     * getter repeatedly does not create new view models.
     */
    private val viewModel: TeasersViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(TeasersViewModel::class.java)

    /**
     * The cast holds only because initAdapter installs a TilesAdapter on rvTopThemes.
     */
    private val teasersAdapter: TilesAdapter
        get() = binding.rvTopThemes.adapter as TilesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run first, because initAdapter, applyTheme and both observers read binding.
        FragmentTeasersBinding.inflate(inflater, container, false).bindDelegate(bindingDelegate)
        initAdapter(binding.rvTopThemes)
        applyTheme()
        // Observers are scoped to viewLifecycleOwner, so they stop with the view and are
        // registered again when the view is recreated.
        observeLoad()
        observeEvent()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads the teasers.
        viewModel.onScreenLoad(NO_TITLE)
    }

    private fun initAdapter(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The fragment registers itself as listener, so tile taps arrive at onItemClicked and
        // onWishClick.
        recyclerView.adapter = TilesAdapter(requireActivity(), appTheme).apply {
            listener = this@TeasersFragment
        }
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(RV_CACHE_SIZE)
    }

    private fun observeLoad() {
        viewModel.state.observe(viewLifecycleOwner, ::render)
    }

    /**
     * Loading shows only the spinner, and Error hides both the spinner and the list. Any other
     * state leaves the views unchanged.
     */
    private fun render(state: TilesState) {
        when (state) {
            is TilesState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.layoutTopThemes.visibility = View.GONE
            }
            is TilesState.DataLoaded -> displayTeasers(state)
            TilesState.Error -> {
                binding.progressBar.visibility = View.GONE
                binding.layoutTopThemes.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    private fun observeEvent() {
        // Only a non-null contentIfNotHandled value reaches renderEvent.
        viewModel.event.observe(viewLifecycleOwner) { it.contentIfNotHandled?.let { event -> renderEvent(event) } }
    }

    private fun renderEvent(event: TilesEvent) {
        // Only OpenTeaserDetails is handled, and the page title is taken from the tapped model
        // itself.
        if (event is TilesEvent.OpenTeaserDetails) openContentPage(
            event.uiModel,
            event.uiModel.title
        )
    }

    private fun openContentPage(uiModel: TileUiModel, title: String) {
        // A tile without a link does nothing when tapped.
        uiModel.link?.let { link ->
            val tab = PageTab(title, link)
            findNavController().navigateDeeplink(ContentFragment.getDeeplink(tab), true)
        }
    }

    private fun displayTeasers(state: TilesState.DataLoaded) {
        binding.progressBar.visibility = View.GONE
        binding.layoutTopThemes.visibility = View.VISIBLE
        // Null entries are dropped before the top-teaser filtering.
        setTeasersRecyclerViewData(state.uiList.filterNotNull())
    }

    private fun setTeasersRecyclerViewData(dataList: List<TileUiModel>) {
        val uiList = mutableListOf<TileUiModel>()
        // Example: for [top, plain, top, top, top], the loop adds items 1, 3 and 4 and then
        // breaks. An item whose isTopTeaser is null counts as not top, because it is compared with
        // true.
        for (item in dataList) {
            if (item.isTopTeaser == true) {
                uiList.add(item)
            }
            if (uiList.size >= TEASER_LIMIT) break //display 3 teaser only
        }
        // With no top teasers the section is hidden again, even though displayTeasers has just
        // made it visible.
        if (uiList.isNotEmpty()) {
            teasersAdapter.submitList(uiList)
            binding.rvTopThemes.adapter = teasersAdapter
            // The cache is sized to the shown list, so at most three views are kept.
            binding.rvTopThemes.setItemViewCacheSize(uiList.size)
            binding.layoutTopThemes.visibility = View.VISIBLE
        } else {
            binding.layoutTopThemes.visibility = View.GONE
        }
    }

    /**
     * Only forwards the tap, and any navigation follows later through the event observed at 103.
     */
    override fun onItemClicked(uiModel: TileUiModel) {
        viewModel.onItemClicked(uiModel)
    }

    /**
     * Wish taps are ignored on this screen.
     */
    override fun onWishClick(uiModel: TileUiModel) {
        // Intentionally left empty
    }

    override fun applyTheme() {
        // Invalidating forces the list to redraw with the current theme.
        binding.rvTopThemes.invalidate()
    }
}
