/*
 * Shows a centre's information screen. It inflates the binding, reads the title argument, starts
 * CenterInfoViewModel.load() and renders each CenterInfoState posted to uiState. The loading state
 * shows the progress indicator and the error state only hides it. The content state hides it too,
 * then applies the model's colours and fonts and fills in the texts, the banner and the button
 * actions. The title read in onCreateView is reused for the action bar, the map tab and the
 * analytics screen name.
 */
package com.dorrito.center_info

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.lifecycle.ViewModelProvider
import com.dorrito.centerinfo.databinding.FragmentCenterBinding
import com.dorrito.content.ContentFragment
import com.dorrito.core.BaseActivity
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.R
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.ImageLoader
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.core.viewmodel.ViewModelInjector
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

class CenterInfoFragment : BaseFragmentWithActionBar() {

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var imageLoader: ImageLoader

    var title: String? = null

    private val viewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentCenterBinding>(this)
    private val binding by bindingDelegate

    /**
     * ViewModelProvider returns the same instance for this fragment and class on every access, so
     * load() and uiState act on one view model.
     */
    val viewModel: CenterInfoViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(CenterInfoViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This comes first because every later step, and every render, reads views through the
        // delegate.
        bindingDelegate.setBinding(FragmentCenterBinding.inflate(inflater, container, false))

        // requireArguments throws if the fragment has no arguments, and a missing TITLE_KEY leaves
        // title null.
        title = requireArguments().getString(TITLE_KEY)

        initializeActionbarControlsAndApplyTheme()
        arrowBack?.visibility = View.VISIBLE

        arrowBack?.setOnClickListener {
            findNavController().popBackStack()
        }
        // load() runs on every view creation, so coming back from the back stack starts a new
        // request. Observing afterwards still works, because LiveData hands its latest value to a
        // new observer.
        viewModel.load()
        observeContent()
        return binding.root
    }

    private fun observeContent() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and is not stacked
        // up when the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: CenterInfoState) {
        when(state) {
            is CenterInfoState.LoadContentState -> handleContent(state)
            CenterInfoState.LoadingState -> handleLoading()
            // Only the indicator is hidden, so any content rendered earlier stays on screen.
            CenterInfoState.ErrorState -> handleError()
        }
    }

    private fun handleContent(state: CenterInfoState.LoadContentState) {
        with(state) {
            binding.progressIndicator.isVisible = false
            updateContent(uiModel)
        }
    }

    private fun handleError() {
        binding.progressIndicator.isVisible = false
    }

    private fun handleLoading() {
        binding.progressIndicator.isVisible = true
    }

    private fun updateContent(uiModel: CenterInfoUiModel) {
        applyTheme(uiModel)
        populateData(uiModel)
    }

    override fun getContentView(): View? {
        return binding.root
    }

    /**
     * Styling depends on the loaded model, so it is done by the overload below once content
     * arrives.
     */
    override fun applyTheme() {
    }

    /**
     * Colours are applied only when non-null, which keeps the layout defaults otherwise. Fonts are
     * assigned unconditionally.
     */
    fun applyTheme(uiModel: CenterInfoUiModel) {
        uiModel.backgroundColor?.let{ binding.root.setBackgroundColor(it) }
        binding.tvAddressLabel.typeface = uiModel.headlineFont
        binding.tvOpeningHoursLabel.typeface = uiModel.headlineFont
        binding.tvTeaserInfo.typeface = uiModel.headlineFont

        binding.tvAddress.typeface = uiModel.bodyFont
        binding.tvOpeningHours.typeface = uiModel.bodyFont

        uiModel.allOpeningHoursColor?.let{binding.tvAllOpeningHours.setTextColor(it)}
        // OR-ing the flag keeps the existing paint flags, and repeating it on later renders
        // changes nothing because the bit is already set.
        binding.tvAllOpeningHours.paintFlags =
            binding.tvAllOpeningHours.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        uiModel.bottomBarBackground?.let{ binding.bottomBar.setBackgroundColor(it) }
        uiModel.headerColor?.let{binding.btnShowOnMap.setCardBackgroundColor(it)
            binding.callBtn.setCardBackgroundColor(it)
            binding.mail.setCardBackgroundColor(it)}

    }

    /**
     * A null record leaves every view untouched, including the action bar title.
     */
    private fun populateData(record: CenterInfoUiModel?){
        record?.let{
            titleTv?.text = title

            val imageURL = it.imageURL
            /**
             * The banner is loaded only for a non-empty URL. It then gets 16 px of padding on all
             * four sides, because setPadding takes pixels.
             */
            if(!imageURL.isNullOrEmpty()){
                imageLoader.showImage(baseActivity as Activity, binding.banner, imageURL, true)
                binding.banner.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.banner.setPadding(DEFAULT_PADDING)
            }

            binding.tvAddressLabel.text = it.addressTitle
            binding.tvAddress.text = it.address
            binding.tvOpeningHoursLabel.text = it.openingHoursTitle
            binding.tvOpeningHours.text = it.openOn
            //show the teaser text only if exists
            if(it.openingHoursTeaserText.isNullOrEmpty()) binding.layoutTeaser.visibility = View.GONE else binding.layoutTeaser.visibility = View.VISIBLE

            binding.tvTeaserInfo.text = it.openingHoursTeaserText
            /**
             * Listeners are reattached on every content render, so each one captures the most
             * recent record and title.
             */
            setListeners(it, title)
            buildMail(it)
        }
    }


    private fun setListeners(
        record: CenterInfoUiModel,
        title: String?
    ) {
        binding.tvAllOpeningHours.setOnClickListener{
            (requireActivity() as BaseActivity).pushTemporaryWebViewOpeningHoursPage()
        }
        binding.btnShowOnMap.setOnClickListener {
            // A null or empty map URL makes the map button do nothing.
            if(!record.mapURL.isNullOrEmpty()){
                val tab = PageTab(title, record.mapURL)
                findNavController().navigateDeeplink(ContentFragment.getDeeplink(tab))
            }
        }
        binding.callBtn.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but places no call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ record.contactNumber)))
        }
    }
//setup the mail button only if the email exists and showing the options
    private fun buildMail(record: CenterInfoUiModel){
        // Only an empty string hides the button. A null address makes the comparison false, so the
        // button stays visible. INVISIBLE keeps the button's space in the layout.
        if(record.emailAddress?.isEmpty() == true) binding.mail.visibility = View.INVISIBLE else binding.mail.visibility = View.VISIBLE
        binding.mail.setOnClickListener {
            val mailIntent = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL takes an array of recipient addresses.
            mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(record.emailAddress))
            mailIntent.type = MAIL_TYPE
            startActivity(Intent.createChooser(mailIntent, getString(R.string.choose_email_client)))
        }
    }

    override fun onResume() {
        super.onResume()
        // This is recorded on every resume, with the argument title as the screen name.
        firebaseAnalytics.setCurrentScreen(baseActivity as Activity, title, null)
    }

    companion object {
        /**
         * This MIME type limits the chooser to apps that handle email messages.
         */
        private const val MAIL_TYPE = "message/rfc822"
        private const val DEFAULT_PADDING = 16
        /**
         * Public so that callers can put the title into the fragment arguments under this key.
         */
        const val TITLE_KEY = "title"

    }

}
