package com.dorrito.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.profile.databinding.FragmentSettingsBinding
import javax.inject.Inject

/**
 * Fragment for showing the settings of the application
 *
 * @property appTheme           theme manager
 * @property viewModelInjector  dependency injector for this fragment
 * @property viewModel          view model which provides access to data and logic of this fragment
 * @property binding            view binding
 * @property bindingDelegate    view binding delegate
 *
 */
class SettingsFragment : BaseFragment() {

    @Inject
    lateinit var appTheme: AppTheme

    private val viewModelInjector = ViewModelInjector()
    /**
     * A new ViewModelProvider is built on each read, but it returns the same SettingsViewModel
     * instance scoped to this fragment, so repeated reads share one state.
     */
    val viewModel: SettingsViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(SettingsViewModel::class.java)

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentSettingsBinding>(this)
    private val binding: FragmentSettingsBinding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be bound before applyTheme and bindViewModel run, because both go
        // through the binding delegate, which has no view until this call.
        bindDelegate(FragmentSettingsBinding.inflate(inflater, container, false), bindingDelegate)
        applyTheme()
        bindViewModel()
        return binding.root
    }

    /**
     * Load the content through the view model and subscribe to its observers
     */
    private fun bindViewModel() {
        // Content is requested on every view creation, including after returning from the back
        // stack.
        viewModel.loadContent()
        observeViewModel()
    }

    /**
     * Observe the live data from the view model and react to the updates
     */
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so render
        // never touches a binding that no longer exists.
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    /**
     * Render the screen according to the view model emission
     */
    private fun render(state: SettingsState) {
        // The when is exhaustive over the sealed SettingsState, so adding a new state fails
        // compilation here until it is handled.
        when (state) {
            is SettingsState.LoadingState -> binding.progressIndicator.visibility = View.VISIBLE
            is SettingsState.ErrorState -> {
                binding.progressIndicator.visibility = View.GONE
            }
            is SettingsState.LoadPageState -> {
                binding.progressIndicator.visibility = View.GONE
                updateContent()
            }
        }
    }

    private fun updateContent() {

    }

    override fun applyTheme() {
        // Use this to set theming according to the app theme provider
    }


    companion object {
        fun getInstance() = SettingsFragment()
    }
}
