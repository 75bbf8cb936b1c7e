/*
 * Shows the user's profile in read-only fields and forwards button taps to MyProfileViewModel.
 * onCreateView inflates the binding and attaches it to the delegate. It then themes the buttons,
 * sets up the fields, wires the listeners and starts observing, in that order. The view model's
 * state LiveData drives the progress indicator and field contents. Its event LiveData triggers
 * one-off actions: opening home, showing an error or launching an email chooser.
 */
package com.dorrito.profile.myprofile

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.AppNavigation
import com.dorrito.profile.databinding.FragmentMyProfileBinding
import javax.inject.Inject

class MyProfileFragment : BaseFragment() {

    companion object {
        fun getInstance(): MyProfileFragment {
            return MyProfileFragment()
        }

        private const val EMAIL_INTENT_TYPE = "message/rfc822"
    }

    @Inject
    lateinit var appNavigation: AppNavigation

    @Inject
    lateinit var appTheme: AppTheme

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayer

    private val viewModelInjector = ViewModelInjector()

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentMyProfileBinding>(this)
    private val binding by bindingDelegate

    /**
     * A new ViewModelProvider is built on each access, but it uses this fragment's ViewModelStore,
     * so every call returns the same MyProfileViewModel instance.
     */
    val viewModel: MyProfileViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[MyProfileViewModel::class.java]

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        // Must run before the calls below, since they read the delegated binding property rather
        // than this local.
        binding.bindDelegate(bindingDelegate)
        applyTheme()
        initView()
        setListeners()
        observeViewModel()
        observeEvent()
        return this.binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so returning to the screen triggers
        // the load again.
        viewModel.onScreenLoad()
    }

    override fun applyTheme() {
        binding.run {
            // All three buttons get the title-bar colour as background and the theme's text
            // colour.
            btnViewData.setBackgroundColor(appTheme.colorTitleBar)
            btnViewData.setTextColor(appTheme.colorText)

            btnRemoveAccount.setBackgroundColor(appTheme.colorTitleBar)
            btnRemoveAccount.setTextColor(appTheme.colorText)

            btnSignOut.setBackgroundColor(appTheme.colorTitleBar)
            btnSignOut.setTextColor(appTheme.colorText)
        }
    }

    private fun initView() {
        binding.run {
            // TYPE_NULL stops the soft keyboard from offering text entry, so these fields only
            // display data.
            editFirstName.inputType = InputType.TYPE_NULL
            editLastName.inputType = InputType.TYPE_NULL
            editEmail.inputType = InputType.TYPE_NULL
        }
    }

    private fun setListeners() {
        binding.run {
            btnSignOut.setOnClickListener {
                viewModel.onSignOutClicked()
            }

            btnViewData.setOnClickListener {
                viewModel.onViewDataClicked()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: MyProfileState) {
        when (state) {
            is MyProfileState.DataLoaded -> showData(state.uiModel)
            // Loading only shows the spinner; fields keep whatever they showed before.
            MyProfileState.Loading -> binding.progressIndicator.visibility = View.VISIBLE
            // Error only hides the spinner; error details reach the user through the event path.
            MyProfileState.Error -> binding.progressIndicator.visibility = View.GONE
        }
    }

    private fun observeEvent() {
        // Only non-null content is rendered; when contentIfNotHandled yields null, the emission is
        // ignored.
        viewModel.event.observe(viewLifecycleOwner) { it.contentIfNotHandled?.let(::renderEvent) }
    }

    private fun renderEvent(event: MyProfileEvent) {
        when (event) {
            is MyProfileEvent.OpenMail -> openEmail(event)
            MyProfileEvent.GoToHomeView -> appNavigation.openHome()
            is MyProfileEvent.Error -> errorDisplayer.handle(event.viewModelError)
        }
    }

    private fun openEmail(event: MyProfileEvent.OpenMail) {
        val intent = Intent(Intent.ACTION_SEND)
        // The rfc822 MIME type narrows the share targets to apps that handle email messages.
        intent.type = EMAIL_INTENT_TYPE
        // EXTRA_EMAIL expects a String array, hence the single-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(event.email))
        intent.putExtra(Intent.EXTRA_SUBJECT, event.subject)
        intent.putExtra(Intent.EXTRA_TEXT, event.body)
        // If the fragment is detached, context is null and nothing is launched.
        context?.startActivity(Intent.createChooser(intent, "Send mail..."))
    }

    private fun showData(uiModel: MyProfileUiModel) {
        updateContent(binding, uiModel)
        binding.progressIndicator.visibility = View.GONE
    }

    private fun updateContent(binding: FragmentMyProfileBinding, uiModel: MyProfileUiModel) {
        binding.run {
            editFirstName.setText(uiModel.firstName)
            editLastName.setText(uiModel.lastName)
            editEmail.setText(uiModel.email)
            // MS checks radioBtnF and MR checks radioBtnM; any other salutation falls back to
            // radioBtnN.
            when(uiModel.salutation) {
                SalutationType.MS -> radioBtnF.isChecked = true
                SalutationType.MR -> radioBtnM.isChecked = true
                else -> radioBtnN.isChecked = true
            }
        }
    }
}
