package com.dorrito.shops.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.view.IntentHandler
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.showOrHide
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.shops.adapter.category.OnShopCategoryWishClickListener
import com.dorrito.shops.adapter.category.ShopCategoryExpandableListAdapter
import com.dorrito.shops.databinding.FragmentShopsCategoryListBinding
import com.dorrito.shops.navigateToShop
import com.dorrito.shops.shops.ShopUiModel
import javax.inject.Inject
import timber.log.Timber

class ShopsCategoriesFragment : BaseFragment(),
    OnListFragmentInteractionListener<ShopUiModel?>, OnShopCategoryWishClickListener {

    companion object {
        private const val SHOP_TYPE = "shop"
        private const val GASTRO_TYPE = "gastro"
        private const val FIRST_SPINNER_ITEM = 0L
        private const val SECOND_SPINNER_ITEM = 1L
        private const val THIRD_SPINNER_ITEM = 2L
        fun newInstance() = ShopsCategoriesFragment()
    }

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayer

    @Inject
    lateinit var appTheme: AppTheme

    private var isFirstLoad: Boolean = true

    private lateinit var adapter: ShopCategoryExpandableListAdapter
    private val viewModelInjector = ViewModelInjector()
    /**
     * Resolved through ViewModelProvider on each access, which returns the same instance scoped to
     * this fragment.
     */
    private val viewModel: ShopsCategoriesViewModel
        get() = ViewModelProvider(
            this,
            viewModelInjector.viewModelFactory
        )[ShopsCategoriesViewModel::class.java]

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentShopsCategoryListBinding>(this)
    private val binding by bindingDelegate

    /**
     * Inflates the view of the Fragment
     *
     * @param inflater -> the layout inflater
     * @param container -> the layout container
     * @param savedInstanceState -> the bundle with the state of the instance
     *
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedBinding = FragmentShopsCategoryListBinding.inflate(inflater, container, false)
        inflatedBinding.bindDelegate(bindingDelegate)
        val spinnerAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            com.dorrito.core.R.array.cat_filter_types,
            android.R.layout.simple_spinner_item
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        setListeners(spinnerAdapter)
        observeState()
        observeEvent()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded every time the screen resumes, not only on first creation.
        viewModel.onScreenLoad()
    }

    /**
     * Sets the listeners for the Spinner item selection and the swipe refresh
     *
     * @param spinnerAdapter -> adapter responsible for setting up and controlling the Spinner view
     *
     */
    private fun setListeners(spinnerAdapter: ArrayAdapter<CharSequence>) {
        binding.catTypeSpinner.adapter = spinnerAdapter
        binding.catTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any selection change is forwarded without the position; the filter reads the
                // spinner's selected id later when data is shown.
                viewModel.onItemSelected()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                viewModel.onNothingSelected()
            }
        }

        binding.swiperefresh.setOnRefreshListener {
            viewModel.onScreenLoad()
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    private fun render(state: ShopsCategoriesState) {
        when (state) {
            is ShopsCategoriesState.DataLoaded -> {
                showInProgress(false)
                showShopsCategoryList(state.shopCategoryList)
            }
            ShopsCategoriesState.Loading -> showInProgress(true)
            ShopsCategoriesState.Error -> showInProgress(false)
            is ShopsCategoriesState.DataUpdated -> {
                // Partial updates only hide the central loading view and leave the swipe refresh
                // indicator untouched.
                binding.loading.visibility = View.GONE
                // Updates the existing adapter in place with the type filter applied again; a new
                // view (the last state given again after a rotation or a return) has no adapter yet
                // and gets the whole list.
                if (binding.expandableListView.expandableListAdapter == null) {
                    showShopsCategoryList(state.shopCategoryList)
                } else {
                    adapter.update(filterByType(state.shopCategoryList))
                }
            }
            ShopsCategoriesState.DataUpdateFailed -> {
                binding.loading.visibility = View.GONE
            }
        }
    }

    /**
     * Filters the shop categories by the selected type and shows them in an ExpandableListView
     *
     * @param shopCategories -> the list of shop categories
     *
     */
    private fun showShopsCategoryList(shopCategories: List<ShopCategoryUiModel>) {
        val finalList = filterByType(shopCategories)

        // A new adapter is built on every full load, replacing the old one; DataUpdated updates
        // this field's adapter once the view shows it.
        adapter = ShopCategoryExpandableListAdapter(
            requireContext(),
            finalList,
            this,
            this,
            scope
        )
        binding.expandableListView.setAdapter(adapter)
    }

    private fun filterByType(shopCategories: List<ShopCategoryUiModel>): List<ShopCategoryUiModel> {
        val finalList = mutableListOf<ShopCategoryUiModel>()
        // Spinner positions map to filters by item id: 0 keeps every category, 1 keeps those typed
        // "gastro", 2 keeps those typed "shop". Reordering the string array changes which filter
        // each entry applies.
        val selectedType = binding.catTypeSpinner.selectedItemId
        shopCategories.forEach { shopCategory ->
            if ((selectedType == FIRST_SPINNER_ITEM)
                || (selectedType == SECOND_SPINNER_ITEM && shopCategory.types.contains(GASTRO_TYPE))
                || (selectedType == THIRD_SPINNER_ITEM && shopCategory.types.contains(SHOP_TYPE))
            ) {
                // Categories with no shops are dropped even when their type matches, so the list
                // never shows an empty group.
                if (shopCategory.shopsList.isNotEmpty()) {
                    finalList.add(shopCategory)
                }
            }
        }
        return finalList
    }

    /**
     * Shows or hides the loading animation in the center of the screen
     *
     * @param value -> boolean value indicating if the loading view is shown or not
     *
     */
    private fun showInProgress(value: Boolean) {
        binding.loading.showOrHide(value)
        // The swipe spinner is only cleared after the first load has finished, so the initial load
        // shows just the central loading view.
        if (!isFirstLoad) {
            binding.swiperefresh.isRefreshing = false
        }

        // The first-load flag is cleared only when loading ends, so a Loading state alone never
        // ends first-load mode.
        if (!value) isFirstLoad = false
    }

    private fun observeEvent() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { consumedEvent ->
                renderEvent(consumedEvent)
            }
        }
    }

    private fun renderEvent(event: ShopsCategoriesEvent) {
        when (event) {
            is ShopsCategoriesEvent.Error -> {
                val error = event.viewModelError
                val intentHandler = IntentHandler(viewModel::handleIntent)
                errorDisplayer.handleIntent(error, intentHandler)
            }
        }
    }

    override fun applyTheme() {
        // The adapter may not be set yet when the theme is applied before the first load, so
        // failures are logged rather than thrown.
        try {
            binding.divider.root.setBackgroundColor(appTheme.colorPrimary)
            binding.expandableListView.invalidate()
            adapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Navigation receives the model as given, including null.
     */
    override fun onListFragmentInteraction(shopUiModel: ShopUiModel?) {
        navigateToShop(shopUiModel)
    }

    override fun onWishClick(
        shopCategoryUiModel: ShopCategoryUiModel,
        shopUiModel: ShopUiModel,
    ) {
        viewModel.onWishClick(shopCategoryUiModel, shopUiModel)
    }
}
