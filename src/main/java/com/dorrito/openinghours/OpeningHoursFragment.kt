/*
 * Shows a centre's opening hours and a teaser line, driven by OpeningHoursViewModel. onCreateView
 * inflates the binding, styles the link and starts a load. It then observes two LiveData streams:
 * uiState toggles the progress bar and fills the text, while event turns a link click into a push
 * of the activity's opening hours web page.
 */
package com.dorrito.openinghours

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.BaseActivity
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.headerfooter.model.HeaderFooterUiModel
import com.dorrito.openinghours.databinding.FragmentOpeningHoursBinding
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

class OpeningHoursFragment : BaseFragment() {
    @Inject
    lateinit var appTheme: AppTheme

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentOpeningHoursBinding>(this)
    private val binding: FragmentOpeningHoursBinding by bindingDelegate
    private val viewModelInjector = ViewModelInjector()
    /**
     * A new provider is built on each read, but ViewModelProvider returns the instance already
     * stored for this fragment.
     */
    private val viewModel: OpeningHoursViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)
                .get(OpeningHoursViewModel::class.java)

    companion object {
        @JvmStatic
        fun getInstance(): OpeningHoursFragment = OpeningHoursFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        bindingDelegate.setBinding(FragmentOpeningHoursBinding.inflate(inflater, container, false))
        applyTheme()

        // Loading starts before the observers attach. LiveData hands its latest value to an
        // observer when it starts, so an early state is not lost.
        viewModel.loadContent()

        observeLoad()
        observeEvents();

        binding.txtAllOpeningHours.setOnClickListener { viewModel.onLoadDetailsClick() }

        return binding.root
    }

    private fun observeLoad() {
        // The observer is tied to the view's lifecycle, so it is dropped with the view and added
        // again in the next onCreateView.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            state.render()
        }
    }

    private fun OpeningHoursState.render() {
        when (this) {
            is OpeningHoursState.LoadDataState -> {
                binding.progressBar.visibility = View.GONE
                updateContent(uiModel)
            }
            is OpeningHoursState.LoadingState -> binding.progressBar.visibility = View.VISIBLE
            is OpeningHoursState.ErrorState -> binding.progressBar.visibility = View.GONE
        }
    }

    private fun observeEvents() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.run { handleEvents(this) }
        }
    }

    private fun handleEvents(event: OpeningHoursEvents) {
        // The host activity has to be a BaseActivity, or the cast throws.
        when (event) {
            is OpeningHoursEvents.OpenDetails -> (requireActivity() as BaseActivity).pushTemporaryWebViewOpeningHoursPage()
        }
    }

    private fun updateContent(uiModel: HeaderFooterUiModel) {
        val centreInfoModel = uiModel.getCentreInfoModel()
        with(binding) {
            txtOpeningHours.text = centreInfoModel.openOn
            // The teaser keeps its space in the layout even when there is no text
            if (StringUtils.isEmpty(centreInfoModel.openingHoursTeaserText)) {
                layoutTeaser.visibility = View.INVISIBLE
            } else {
                layoutTeaser.visibility = View.VISIBLE
            }
            // The text is set even when it is null or empty, which clears any earlier teaser.
            txtTeaserInfo.text = centreInfoModel.openingHoursTeaserText
        }
    }

    override fun applyTheme() {
        with(binding) {
            txtAllOpeningHours.setTextColor(appTheme.homeScreenAlternateTextColor)
            // OR keeps the flags already set and adds underlining.
            txtAllOpeningHours.paintFlags = txtAllOpeningHours.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
