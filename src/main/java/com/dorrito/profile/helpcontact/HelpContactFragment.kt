/*
 * Shows a help page in a web view, driven by states from HelpContactViewModel. onCreateView
 * inflates the binding, sets up the web view and starts observing state. onResume then asks the
 * view model to load content. render turns each state into progress-indicator visibility and, for
 * DataLoaded, loads the URL into the web view.
 */
package com.dorrito.profile.helpcontact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.profile.databinding.FragmentHelpContactBinding
import com.dorrito.profile.helpcontact.HelpContactState.DataLoaded
import com.dorrito.profile.helpcontact.HelpContactState.Error
import com.dorrito.profile.helpcontact.HelpContactState.Loading
import javax.inject.Inject

/** Fragment to show Help screen */
class HelpContactFragment : BaseFragment() {

    @Inject
    lateinit var appTheme: AppTheme

    private val viewModelInjector = ViewModelInjector()
    /**
     * The binding can be read only after bindDelegate has run in onCreateView, so no earlier
     * lifecycle method may touch it.
     */
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentHelpContactBinding>(this)
    private val binding: FragmentHelpContactBinding by bindingDelegate

    /**
     * A new ViewModelProvider is built on each read, but for this fragment's store it returns the
     * same instance, so every read shares one state.
     */
    val viewModel: HelpContactViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[HelpContactViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding the delegate must come first, because initWebView and observeViewModel read
        // binding right after.
        FragmentHelpContactBinding.inflate(inflater, container, false).bindDelegate(bindingDelegate)
        applyTheme()

        initWebView()
        observeViewModel()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen starts a fresh load and shows Loading
        // again.
        viewModel.onScreenLoad()
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and gets
        // the latest state again when a new view is created.
        viewModel.state.observe(viewLifecycleOwner, ::render)
    }

    @VisibleForTesting
    fun render(state: HelpContactState) {
        when (state) {
            is DataLoaded -> {
                binding.progressIndicator.visibility = View.GONE
                updateContent(state.uiModel)
            }

            Loading -> {
                binding.progressIndicator.visibility = View.VISIBLE
            }

            Error -> {
                // Error only hides the indicator, so the web view keeps whatever it showed before.
                binding.progressIndicator.visibility = View.GONE
            }
        }
    }

    private fun initWebView() {
        with(binding.webview) {
            enableJavaScript()
            enableDomStorage()
            hideHeaderFooter()
        }
    }

    private fun updateContent(uiModel: HelpContactUiModel) {
        // With a null URL nothing is loaded, leaving a hidden indicator over an unchanged web
        // view.
        uiModel.url?.let {
            binding.webview.hideHeaderFooter()
            binding.webview.load(it)
        }
    }

    companion object {
        fun getInstance() = HelpContactFragment()
    }
}
