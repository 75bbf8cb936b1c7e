/*
 * Shows a data-protection page as HTML, fed by DataProtectionViewModel. On every resume it reads
 * the page key from its arguments and asks the view model to load it. The view model answers
 * through two LiveData streams: uiState drives the progress indicator and the content, and event
 * carries navigation and error toasts. Back-arrow and tracking-button clicks go to the view model.
 */
package com.dorrito.webbaseddetail.dataprotection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.R
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.DataPageKey
import com.dorrito.web.based.detail.databinding.FragmentDataProtectionBinding
import com.dorrito.webbaseddetail.DetailUiModel
import com.dorrito.webbaseddetail.dataprotection.DataProtectionState.ErrorState
import com.dorrito.webbaseddetail.dataprotection.DataProtectionState.LoadDataProtectionState
import com.dorrito.webbaseddetail.dataprotection.DataProtectionState.LoadingState
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.util.InternalDeeplink

class DataProtectionFragment() : BaseFragmentWithActionBar() {
    private val viewModelInjector = ViewModelInjector()

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentDataProtectionBinding>(this)
    private val binding by bindingDelegate

    /**
     * The provider is built on each access, but ViewModelProvider keeps one instance per fragment,
     * so every call reaches the same view model.
     */
    private val viewModel: DataProtectionViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[DataProtectionViewModel::class.java]

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDataProtectionBinding.inflate(inflater, container, false)
        // Must run before the calls below, since they read binding through the delegate.
        binding.bindDelegate(bindingDelegate)

        initializeActionbarControlsAndApplyTheme()
        observeLoad()
        observeEvent()
        applyTheme()
        setListeners()
        return binding.root
    }

    override fun getContentView(): View = binding.root

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads the page. A null key makes
        // the view model report a load error.
        viewModel.onScreenLoad(getDataPage())
    }

    /**
     * Returns null unless the arguments contain KEY. A KEY holding null becomes an empty string,
     * while a missing SUB_KEY stays null: key="privacy" with no subkey gives
     * DataPageKey("privacy", null).
     */
    private fun getDataPage(): DataPageKey? {
        return arguments
            ?.takeIf { it.containsKey(KEY) }
            ?.run {
                DataPageKey(
                    getString(KEY).orEmpty(),
                    getString(SUB_KEY)
                )
            }
    }

    private fun observeLoad() {
        viewModel.uiState.observe(viewLifecycleOwner, ::render)
    }

    private fun render(state: DataProtectionState) {
        when (state) {
            is LoadDataProtectionState -> {
                // Hidden once content arrives. ErrorState also hides it and leaves the message
                // itself to the event stream.
                binding.progressIndicator.visibility = View.GONE
                updateData(state.uiModel)
            }
            LoadingState -> binding.progressIndicator.visibility = View.VISIBLE
            ErrorState -> binding.progressIndicator.visibility = View.GONE
        }
    }

    private fun updateData(uiModel: DetailUiModel) {
        titleTv?.text = uiModel.title

        binding.body.apply {
            loadSettingsForDetailFragment()
            setBaseUrl(getString(R.string.center_base_url))
            // The page body is the UI model's html, passed as text/html in utf-8 together with the
            // app's asset folder URL.
            load(
                "file:///android_asset/",
                uiModel.html,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    private fun observeEvent() {
        // Only content that getContentIfNotHandled still returns is rendered; a null result is
        // skipped.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { renderEvent(it) }
        }
    }

    private fun renderEvent(event: DataProtectionEvent) {
        // GoBack pops the navigation back stack. Error passes the view model's toast model to
        // errorDisplayer.
        when (event) {
            is DataProtectionEvent.GoBack -> findNavController().popBackStack()
            is DataProtectionEvent.Error -> errorDisplayer.handle(event.viewModelError)
        }
    }

    private fun setListeners() {
        // arrowBack is nullable, so the back arrow is shown and wired only when the action bar
        // provides one.
        arrowBack?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                viewModel.onBackClick()
            }
        }

        binding.btnOpenTracking.setOnClickListener {
            viewModel.onConsentClicked()
        }
    }

    companion object {
        private const val KEY = "key"
        private const val SUB_KEY = "subkey"
        /**
         * A null page yields an empty menu action and a null submenu action.
         */
        fun getDeeplink(page: DataPageKey?): InternalDeeplink = InternalDeeplink.DataProtectionDeeplink(
            page?.menuAction.orEmpty(),
            page?.submenuAction
        )
    }
}
