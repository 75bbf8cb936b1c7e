/*
 * Builds a screen with a tab strip over a view pager, shows a title passed in the fragment
 * arguments, and recolors itself from the app theme. onCreateView inflates the binding and hands
 * it to the delegate before anything reads `binding`. It then wires the action bar, the state
 * observer and the pager, and finally asks the view model to load the title. The view model
 * answers with a DataLoaded state, which render writes into the action bar title. As a
 * java.util.Observer, the fragment reapplies the theme each time update is called.
 */
package com.dorrito.shops

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.navigateUp
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.shops.adapter.ShopsPagerAdapter
import com.dorrito.shops.databinding.FragmentShopsAndGastronomieBinding
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Observable
import java.util.Observer

class ShopsAndGastronomieFragment : BaseFragmentWithActionBar(), Observer {
    private val viewModelInjector = ViewModelInjector()
    /**
     * Each read goes through ViewModelProvider, which returns the instance already held in this
     * fragment's store, so repeated reads share one model.
     */
    private val viewModel: ShopsAndGastronomieViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)
            .get(ShopsAndGastronomieViewModel::class.java)

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentShopsAndGastronomieBinding>(this)
    private val binding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentShopsAndGastronomieBinding.inflate(inflater, container, false)
        // This must run before any use of the `binding` property, because the later calls in this
        // method read it through the delegate.
        bindDelegate(binding, bindingDelegate)

        initializeActionbarControlsAndApplyTheme()
        attachObservers()
        initViewPager()

        arrowBack?.visibility = View.VISIBLE
        arrowBack?.setOnClickListener { navigateUp() }

        applyTheme()

        // requireArguments throws if the fragment has no arguments. A missing TITLE entry gives
        // null, which the view model ignores, so the title stays unset.
        viewModel.onScreenLoad(requireArguments().getString(TITLE_KEY))
        return this.binding.root
    }

    private fun attachObservers() {
        // The observer is tied to the view lifecycle, so it stops with the view and a recreated
        // view registers afresh.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: ShopsAndGastronomieState) {
        when (state) {
            is ShopsAndGastronomieState.DataLoaded ->
                titleTv?.text = state.title
        }
    }

    private fun initViewPager() {
        val adapter = ShopsPagerAdapter(this)
        binding.apply {
            // Keeps up to two pages on each side of the current one created.
            containerViewPager.offscreenPageLimit = 2
            containerViewPager.adapter = adapter
            // Position 0 is labeled with the shops string and every other position with the core
            // module's categories string.
            TabLayoutMediator(tabs, containerViewPager) { tab, position ->
                tab.text = getString(
                    if (position == 0) R.string.shops else com.dorrito.core.R.string.categories
                )
            }.attach()
        }
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun applyTheme() {
        binding.apply {
            root.setBackgroundColor(appTheme.colorBackground)
            tabs.setBackgroundColor(appTheme.colorTitleBar)
            // When the header and the title bar share a color, a header-colored indicator would
            // not show against the tab background, so white is used instead.
            if (appTheme.colorHeader == appTheme.colorTitleBar) {
                tabs.setSelectedTabIndicatorColor(Color.WHITE)
            } else {
                tabs.setSelectedTabIndicatorColor(appTheme.colorHeader)
            }
            tabs.setTabTextColors(ColorStateList.valueOf(appTheme.colorText))
        }
    }

    /**
     * Ignores both arguments and recolors the background and tabs from the current appTheme.
     */
    override fun update(observable: Observable, argument: Any?) {
        applyTheme()
    }

    companion object {
        private const val TITLE_KEY = "TITLE"
    }
}
