/*
 * Shows the profile screen and drives it from ProfileViewModel. onCreateView inflates the binding
 * and hands it to the delegate before anything reads `binding`. It then subscribes to the view
 * model's state and events, builds the three-tab pager and asks the view model to start loading.
 * State updates switch the progress indicator or pass sign-in errors to the error displayer.
 * One-shot events either reveal the main layout or navigate home.
 */
package com.dorrito.profile

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseFragment
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.AppNavigation
import com.dorrito.profile.databinding.FragmentProfileBinding
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

/**
 * Shows the Profile Fragment
 */

class ProfileFragment : BaseFragment() {
    /**
     * Navigation Injection
     */
    @Inject
    lateinit var appNavigation: AppNavigation

    @Inject
    lateinit var appTheme: AppTheme

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayer

    private val viewModelInjector = ViewModelInjector()

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentProfileBinding>(this)
    /**
     * Reads go through bindingDelegate, so they only work after setBinding in onCreateView has
     * run.
     */
    private val binding by bindingDelegate

    /**
     * creates viewModel
     */
    val viewModel: ProfileViewModel
        get() = ViewModelProvider(
            this,
            viewModelInjector.viewModelFactory
        ).get(ProfileViewModel::class.java)

    /**
     * Override onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val profileBinding = FragmentProfileBinding.inflate(inflater, container, false)
        with(bindingDelegate) {
            this.setBinding(profileBinding)
            applyTheme()
            observeViewModel()
            observeEvents()
            initViewPager()

            // Called last, once observers and the pager exist, so the Loading state and the later
            // result find a view to update.
            viewModel.onScreenCreated()
            return profileBinding.root
        }
    }

    /**
     * Observe view model.
     */
    private fun observeViewModel() {
        // Scoped to viewLifecycleOwner so that render stops touching the binding once the view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::render)
    }

    private fun render(state: ProfileState) {
        when (state) {
            is ProfileState.ScreenLoad -> binding.progressIndicator.visibility = View.GONE
            ProfileState.Loading -> binding.progressIndicator.visibility = View.VISIBLE
            ProfileState.Error -> binding.progressIndicator.visibility = View.GONE
            is ProfileState.SignInError -> showSignInError(state.viewModelError)
        }
    }

    private fun showSignInError(viewModelError: ViewModelError) {
        // The spinner is hidden before the error is shown, so a failed sign-in does not leave it
        // running.
        binding.progressIndicator.visibility = View.GONE
        errorDisplayer.handle(viewModelError)
    }

    private fun observeEvents() {
        viewModel.event.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let { profileEvent ->
                renderEvent(profileEvent)
            }
        })
    }

    private fun renderEvent(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.GoToMyProfileView -> openMyProfile()
            is ProfileEvent.GoToHomeView -> appNavigation.openHome()
        }
    }

    private fun openMyProfile() {
        binding.progressIndicator.visibility = View.GONE
        // This is the only place that makes layoutMain visible, and it happens only after the user
        // has been loaded.
        binding.layoutMain.visibility = View.VISIBLE
    }

    /**
     * Init the ViewPager
     */
    private fun initViewPager() {
        binding.viewPager.adapter = ProfilePagerAdapter(this)
        // A limit of 2 pages on each side keeps every page of a three-page adapter alive,
        // whichever tab is selected.
        binding.viewPager.offscreenPageLimit = 2

        // Titles come from getTitle by position, e.g. tab 1 gets the my_profile_tab string.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getTitle(position)
        }.attach()

        //configure color tab
        binding.tabLayout.background = ColorDrawable(appTheme.colorTabBar)
        binding.tabLayout.setTabTextColors(appTheme.getTabColorStateList())
    }

    /**
     * Get tabs' title
     */
    private fun getTitle(position: Int): String = when (position) {
        0 -> getString(com.dorrito.core.R.string.orders_tab)
        // Position 2, or any other value outside 0 and 1, falls through to the help/contact title.
        1 -> getString(com.dorrito.core.R.string.my_profile_tab)
        else -> getString(com.dorrito.core.R.string.help_contact_tab)
    }

    companion object {
        /**
         * Returns  ProfileFragment
         */
        @JvmStatic
        fun getInstance() = ProfileFragment()
    }
}
