/*
 * Shows one shop's details by rendering the view model's state LiveData into the layout and
 * turning its one-shot events into content-page, dialer, web-view, error and back actions.
 * onCreateView inflates the binding, registers it with the delegate, then sets up the action bar,
 * both observers and the click listeners, which only forward to the view model. onResume asks the
 * view model to load the shop whose id is read from the arguments, so the load runs again each
 * time the screen resumes. Loaded data fills the texts, images, web view and shop colors, while
 * wish updates only swap the heart icon.
 */
package com.dorrito.shops.detail

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.content.navigator.AppUrlNavigator
import com.dorrito.core.BaseActivity
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.R
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.loadImage
import com.dorrito.core.util.requireSafeArguments
import com.dorrito.core.util.setHtml
import com.dorrito.core.util.showOrHide
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.shops.ShopIntent
import com.dorrito.shops.databinding.FragmentShopDetailBinding
import com.dorrito.shops.shops.ShopUiModel
import javax.inject.Inject

class ShopDetailFragment : BaseFragmentWithActionBar() {

    @Inject
    lateinit var appUrlNavigator: AppUrlNavigator
    private val viewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentShopDetailBinding>(this)
    private val binding by bindingDelegate
    /**
     * Each access builds a new ViewModelProvider, but the provider returns the instance kept in
     * this fragment's ViewModelStore, so every call reaches the same view model.
     */
    private val viewModel: ShopDetailViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)
            .get(ShopDetailViewModel::class.java)
    private val detailId: Int
        get() = requireSafeArguments().getInt(SHOP_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShopDetailBinding.inflate(inflater, container, false).also {
            // The binding must be attached to the delegate before the calls below, because
            // observeLoad, setListeners and render read binding through it.
            it.bindDelegate(bindingDelegate)
        }
        // titleTv and arrowBack are nullable, so the safe calls below skip them when the action
        // bar has no such views.
        initializeActionbarControlsAndApplyTheme()
        titleTv?.text = getString(R.string.shops_and_restaurants)
        arrowBack?.visibility = View.VISIBLE
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered afresh with each new view.
        observeLoad()
        observeEvent()
        setListeners()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation.
        viewModel.onScreenLoad(detailId)
    }
    override fun getContentView(): View = binding.root

    private fun observeLoad() {
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Error and DataUpdateFailed only hide the spinner and show nothing else; Loading shows the
     * spinner without hiding content that is already visible.
     */
    private fun render(state: ShopDetailState) {
        when (state) {
            is ShopDetailState.DataLoaded -> showData(state.shopUiModel)
            ShopDetailState.Error -> binding.loading.visibility = View.GONE
            ShopDetailState.Loading -> binding.loading.visibility = View.VISIBLE
            ShopDetailState.DataUpdateFailed -> {
                binding.loading.visibility = View.GONE
            }

            is ShopDetailState.DataUpdated -> updateView(state)
        }
    }

    /**
     * Sets the heart from the result of a wish toggle, which can differ from the wishId the shop
     * was loaded with.
     */
    private fun updateView(state: ShopDetailState.DataUpdated) {
        binding.loading.visibility = View.GONE
        if (state.wishAdded) {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } else {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
    }

    private fun observeEvent() {
        // An event is acted on only when contentIfNotHandled returns non-null.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { renderEvent(it) }
        }
    }

    private fun renderEvent(event: ShopDetailEvent) {
        when (event) {
            is ShopDetailEvent.OpenContentPage -> openPage(event.shopUiModel)
            is ShopDetailEvent.OpenTelephone -> openTelephone(event.shopUiModel)
            ShopDetailEvent.OpenAllOpeningHours -> openAllOpeningHours()
            ShopDetailEvent.GoBack -> goBack()
            is ShopDetailEvent.Error -> errorDisplayer.handleIntent(event.viewModelError, ::handleIntent)
        }
    }

    override fun applyTheme() {
    }

    /**
     * Used as the callback for error events, so the intent chosen for an error is sent to the view
     * model together with the current shop id.
     */
    private fun handleIntent(intent: ShopIntent) {
        viewModel.handleIntent(intent, detailId)
    }

    /**
     * layoutContent becomes visible only here, so it stays hidden until a shop has been loaded.
     */
    private fun showData(uiModel: ShopUiModel) {
        binding.layoutContent.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        populateData(uiModel)
        applyTheme(uiModel)
    }

    /**
     * Every shop color and font is optional, and a null value leaves the layout's default in
     * place; the heart tint always comes from the app theme.
     */
    private fun applyTheme(shopUiModel: ShopUiModel) = binding.run {
        shopUiModel.bottomBarColor?.let { layoutBottomBar.setBackgroundColor(it) }
        shopUiModel.bodyWebFont?.let {
            txtPosition.typeface = it
            txtOpeningHours.typeface = it
            txtDescription.typeface = it
            txtSpecialDay.typeface = it
        }
        shopUiModel.allOpeningHoursColor?.let { txtAllOpeningHours.setTextColor(it) }
        // OR-ing keeps the other paint flags, and repeated loads leave the flag set only once.
        txtAllOpeningHours.paintFlags = txtAllOpeningHours.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        shopUiModel.headerColor?.let {
            cardViewCall.setCardBackgroundColor(it)
            cardViewBrowse.setCardBackgroundColor(it)
        }
        shopUiModel.colorStateList?.let {
            imgOpeningHours.imageTintList = it
            imgPosition.imageTintList = it
            imgSpecialDay.imageTintList = it
        }
        imgHeart.setColorFilter(appTheme.colorPrimary)
    }

    private fun populateData(shopUiModel: ShopUiModel) = binding.run {
        txtName.text = shopUiModel.name
        txtPosition.text = shopUiModel.positionNames
        txtOpeningHours.text = shopUiModel.openingHours
        txtDescription.setHtml(shopUiModel.description)
        // Makes the links in the HTML description respond to taps.
        txtDescription.movementMethod = LinkMovementMethod.getInstance()
        updateOpenings(shopUiModel)
        // The center plan loads only when a link is present, and it is loaded again on each
        // DataLoaded.
        shopUiModel.centerPlanLink?.let { initializeWebView(it) }
        if (shopUiModel.logo.isNullOrEmpty().not()) imgBanner.loadImage(
            requireActivity().application,
            shopUiModel.logo,
            SHOP_IMAGE_WIDTH
        )
        // Hides the call and browse cards when there is no phone number or website, so their click
        // handlers only run for shops that have them.
        cardViewCall.showOrHide(shopUiModel.phone.isNullOrEmpty().not())
        cardViewBrowse.showOrHide(shopUiModel.website.isNullOrEmpty().not())
        handleWishUi(this, shopUiModel)
    }

    /**
     * The heart is shown only when showWish is exactly true, so null hides it; a non-null wishId
     * shows it filled.
     */
    private fun handleWishUi(
        binding: FragmentShopDetailBinding,
        uiModel: ShopUiModel
    ) {
        val hasWish = uiModel.showWish == true
        binding.imgHeart.showOrHide(hasWish)
        if (uiModel.wishId != null) {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } else {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
    }

    private fun setListeners() {
        binding.run {
            cardViewCall.setOnClickListener { viewModel.onCallBtnClick() }
            cardViewBrowse.setOnClickListener { viewModel.onBrowseBtnClick() }
            txtAllOpeningHours.setOnClickListener { viewModel.onAllOpeningHoursClick() }
            imgHeart.setOnClickListener { viewModel.onWishClick() }
            arrowBack?.setOnClickListener { viewModel.onBackClick() }
        }
    }

    private fun openPage(shopUiModel: ShopUiModel) {
        // Does nothing when the fragment is no longer attached to an activity.
        PageTab(shopUiModel.name, shopUiModel.website).let { tab ->
            if (activity != null) {
                appUrlNavigator.openContentPageOrExternalUrl(this, tab)
            }
        }
    }

    private fun openTelephone(shopUiModel: ShopUiModel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${shopUiModel.phone}")))
    }

    /**
     * Requires the host activity to be a BaseActivity, or the cast throws.
     */
    private fun openAllOpeningHours() {
        (requireActivity() as BaseActivity).pushTemporaryWebViewOpeningHoursPage()
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun updateOpenings(shopUiModel: ShopUiModel) {
        binding.run {
            // The special-day row is hidden again when there is no info, so an earlier value does
            // not stay on screen.
            if (shopUiModel.nextImpDayInfo.isNullOrEmpty().not()) {
                txtSpecialDay.text = shopUiModel.nextImpDayInfo
                imgSpecialDay.visibility = View.VISIBLE
                txtSpecialDay.visibility = View.VISIBLE
            } else {
                imgSpecialDay.visibility = View.GONE
                txtSpecialDay.visibility = View.GONE
            }
            txtOpeningHours.text = shopUiModel.openingHours
        }
    }

    private fun initializeWebView(url: String) {
        binding.webViewCenterPlan.run {
            // Settings are applied before load so that the first page load already uses them.
            enableJavaScript()
            enableDomStorage()
            load(url)
        }
    }

    companion object {
        /**
         * Width passed to loadImage for the banner logo.
         */
        private const val SHOP_IMAGE_WIDTH = 700
        /**
         * Argument key under which the shop id is read by detailId.
         */
        private const val SHOP_ID = "SHOP_ID"
    }
}
