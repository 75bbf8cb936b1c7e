/*
 * Shows a detail page whose body is HTML text. On every resume it builds a DataPageKey from the
 * arguments and asks DetailViewModel to load it, then renders the LiveData states the view model
 * posts. A loaded state sets the title and hands the HTML to the body view, while loading and
 * error only toggle the progress indicator. Back taps go to the view model, which answers with a
 * GoBack event that pops the back stack.
 */
package com.dorrito.webbaseddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.R
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.DataPageKey
import com.dorrito.web.based.detail.databinding.FragmentDetailBinding

open class DetailFragment : BaseFragmentWithActionBar() {

    private val viewModelInjector = ViewModelInjector()
    /**
     * Looks the view model up on each access, but ViewModelProvider returns the instance it
     * already holds for this fragment, so every read shares one DetailViewModel.
     */
    private val viewModel: DetailViewModel
        get() = ViewModelProvider(
            this, viewModelInjector.viewModelFactory
        ).get(DetailViewModel::class.java)

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentDetailBinding>(this)
    private val binding: FragmentDetailBinding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to be attached to the delegate first, because binding.root and every
        // later binding read go through bindingDelegate.
        FragmentDetailBinding.inflate(inflater, container, false).bindDelegate(bindingDelegate)

        initializeActionbarControlsAndApplyTheme()
        observeLoad()
        observeEvent()
        applyTheme()

        // arrowBack and titleTv are nullable, hence the safe calls.
        arrowBack?.visibility = View.VISIBLE
        arrowBack?.setOnClickListener { viewModel.onBackClick() }

        return binding.root
    }

    override fun applyTheme() {
    }

    private fun updateData(uiModel: DetailUiModel) {
        titleTv?.text = uiModel.title

        binding.body.loadSettingsForDetailFragment()
        // The body gets the center_base_url resource through setBaseUrl, separately from the asset
        // base passed to load.
        val baseUrl = getString(R.string.center_base_url)
        binding.body.setBaseUrl(baseUrl)
        binding.body.load(
            /* baseUrl = */ "file:///android_asset/",
            /* data = */ uiModel.html,
            /* mimeType = */ "text/html",
            /* encoding = */ "utf-8",
            /* historyUrl = */ null
        )
    }

    private fun getDataPage(): DataPageKey? {
        // Both arguments must be present, or null is returned and the view model shows the error
        // state. A null key value is replaced by a default, while the subkey is passed as it is
        // and may be null.
        return if (arguments != null && requireArguments().containsKey(KEY) && requireArguments().containsKey(
                SUB_KEY
            )
        ) {
            DataPageKey(requireArguments().getString(KEY) ?: "", requireArguments().getString(SUB_KEY))
        } else {
            null
        }
    }

    private fun observeLoad() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    private fun render(state: DetailState) {
        when (state) {
            is DetailState.LoadDetailState -> {
                binding.progressIndicator.visibility = View.GONE
                updateData(state.uiModel)
            }
            is DetailState.LoadingState -> {
                binding.progressIndicator.visibility = View.VISIBLE
            }
            is DetailState.ErrorState -> {
                // Error hides the indicator but leaves any earlier content in the body as it was.
                binding.progressIndicator.visibility = View.GONE
            }
        }
    }

    private fun observeEvent() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                renderEvent(it)
            }
        }
    }

    private fun renderEvent(event: DetailEvent) {
        when (event) {
            is DetailEvent.GoBack -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to the screen starts another
        // load.
        viewModel.loadContent(getDataPage())
    }

    companion object {
        private const val KEY = "key"
        private const val SUB_KEY = "subkey"

        /**
         * Builds the navigation deeplink from the key's menu and submenu actions.
         */
        fun getDeeplink(dataPageKey: DataPageKey): InternalDeeplink {
            return InternalDeeplink.DetailDeeplink(dataPageKey.menuAction, dataPageKey.submenuAction)
        }
    }

}
