/*
 * Shows a searchable, themed list of shops that ShopsViewModel drives. onCreateView binds the
 * layout, builds the RecyclerView with ShopsAdapter, subscribes to the view model's state and
 * event LiveData, and wires the listeners. onResume and pull-to-refresh both call onScreenLoad.
 * Each ShopsState goes into the adapter and the progress indicators, and one-shot error events go
 * to the error displayer. The binding must be bound before anything reads binding, shopsAdapter or
 * the views.
 */
package com.dorrito.shops.shops

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.view.IntentHandler
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.showOrHide
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.shops.adapter.OnShopWishClickListener
import com.dorrito.shops.adapter.ShopsAdapter
import com.dorrito.shops.databinding.FragmentShopsListBinding
import com.dorrito.shops.navigateToShop
import javax.inject.Inject
import timber.log.Timber

class ShopsFragment : BaseFragment(),
  OnListFragmentInteractionListener<ShopUiModel?>, OnShopWishClickListener {

  @Inject lateinit var appTheme: AppTheme
  @Inject lateinit var eceFonts: EceFonts
  @Inject lateinit var errorDisplayer: EceErrorDisplayer
  /**
   * Stays true until the first non-loading state is rendered, and until then the swipe-refresh
   * indicator is left alone.
   */
  private var isFirstLoad = true
  private val viewModelInjector = ViewModelInjector()
  private val bindingDelegate = FragmentViewBindingDelegate<FragmentShopsListBinding>(this)
  private val binding by bindingDelegate
  /**
   * Casts the recycler's adapter, so it only works after initRecycler has set it; before that the
   * cast throws.
   */
  private val shopsAdapter: ShopsAdapter
    get() = binding.recyclerList.adapter as ShopsAdapter
  /**
   * ViewModelProvider scoped to this fragment returns the same stored instance on each access, so
   * repeated reads share one view model.
   */
  private val viewModel: ShopsViewModel
    get() = ViewModelProvider(
      this, viewModelInjector.viewModelFactory
    ).get(ShopsViewModel::class.java)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    FragmentShopsListBinding.inflate(inflater, container, false)
      .bindDelegate(bindingDelegate)
    // These calls all read binding, so they must follow bindDelegate.
    initRecycler(binding.recyclerList)
    // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and added
    // again on the next onCreateView.
    observeLoad()
    observeEvent()
    setListeners()
    applyTheme()
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Loads again on every resume, not only the first time the screen opens.
    viewModel.onScreenLoad()
  }

  private fun initRecycler(recycler: RecyclerView) {
    val llm = LinearLayoutManager(recycler.context)
    recycler.addItemDecoration(
      DividerItemDecoration(recycler.context, llm.orientation)
    )
    recycler.layoutManager = llm
    // The fragment serves as both the row-click and the wish-click listener.
    recycler.adapter = ShopsAdapter(requireActivity(), appTheme, eceFonts).apply {
      listener = this@ShopsFragment
      onShopWishClickListener = this@ShopsFragment
    }
  }

  private fun setListeners() {
    binding.swiperefresh.setOnRefreshListener {
      viewModel.onScreenLoad()
    }
    binding.shopSearch.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Each keystroke pushes the field's whole current text, not just the changed part.
        viewModel.searchText.value = binding.shopSearch.text.toString()
      }

      override fun afterTextChanged(editable: Editable) {}
      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    })
    binding.shopSearch.setOnEditorActionListener { view, _, _ ->
      viewModel.searchText.value = view.text.toString()
      // Returning true consumes the editor action.
      true
    }
  }

  override fun onListFragmentInteraction(shopUiModel: ShopUiModel?) {
    navigateToShop(shopUiModel)
  }

  override fun onWishClick(shopUiModel: ShopUiModel) {
    viewModel.onWishClick(shopUiModel)
  }

  private fun observeLoad() {
    viewModel.state.observe(viewLifecycleOwner) { render(it) }
  }

  private fun render(state: ShopsState) {
    when(state) {
      is ShopsState.DataLoaded -> {
        showInProgress(false)
        showShopsList(state.shopList)
      }
      ShopsState.Loading -> showInProgress(true)
      ShopsState.Error -> showInProgress(false)
      // The update states only hide the centre loader and never touch the swipe-refresh indicator.
      ShopsState.DataUpdateFailed -> binding.loading.visibility = View.GONE
      is ShopsState.DataUpdated -> {
        binding.loading.visibility = View.GONE
        // A new ArrayList is passed, so the adapter never holds the view model's own list object.
        shopsAdapter.submitList(ArrayList(state.shopList))
      }
    }
  }

  private fun showShopsList(shopUiModelList: List<ShopUiModel>) {
    shopsAdapter.submitList(ArrayList(shopUiModelList))
  }

  /**
   * For example, on the first load Loading shows the loader and DataLoaded hides it; isFirstLoad
   * is still true at that check, so the refresh indicator is left alone and only then does
   * isFirstLoad turn false. On later Loading states the indicator is reset even while the loader
   * shows.
   */
  private fun showInProgress(value: Boolean) {
    binding.apply {
      loading.showOrHide(value)
      // The pull-to-refresh indicator is only reset once the first load has finished
      if (!isFirstLoad) {
        swiperefresh.isRefreshing = false
      }
    }
    if (!value) {
      isFirstLoad = false
    }
  }

  private fun observeEvent() {
    viewModel.event.observe(viewLifecycleOwner) { event ->
      event.contentIfNotHandled?.let { renderEvent(it) }
    }
  }

  private fun renderEvent(event: ShopsEvent) {
    when (event) {
      is ShopsEvent.Error ->
        errorDisplayer.handleIntent(
          event.viewModelError,
          IntentHandler(viewModel::handleIntent)
        )
    }
  }

  override fun applyTheme() {
    // Any exception, such as reading binding or the adapter before they exist, is logged instead
    // of propagating.
    try {
      binding.recyclerList.invalidate()
      shopsAdapter.apply {
        // Rows are rebound only when there are items, so visible rows pick up the current theme.
        if (itemCount > 0) notifyDataSetChanged()
      }
      binding.shopSearch.typeface = eceFonts.getFont(appTheme.getHeadlineWebFont())
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  companion object {
    @JvmStatic
    fun getNewInstance(): ShopsFragment =
      ShopsFragment()
  }
}
