/*
 * Hosts a web view that shows a content page or an opening-hours page, configured from its
 * arguments bundle, whose values the companion's ContentDeeplink builders carry. On each resume it
 * passes a PageTab and the opening-hours flag to ContentViewModel. It then renders the view
 * model's uiState, meaning the progress indicator, the web view URL, the offline message and the
 * title. It also renders one-shot events, which are back navigation and error display. The host
 * context must implement OnWebViewBuildCompletedListener, which receives the configured web view
 * once the view is built and null when the view is destroyed.
 */
package com.dorrito.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.content.databinding.FragmentContentBinding
import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.showOrHide
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.ecewebview.EceWebView

class ContentFragment : BaseFragmentWithActionBar() {

    companion object {
        private const val PAGE_TAB_PARAM = "pageTab"
        private const val HIDE_IN_APP: String = "hideInApp"
        private const val TITLE = "title"
        private const val KEY = "key"
        private const val PARENT_KEY = "parentKey"
        private const val SOURCE_ID = "sourceId"
        private const val URL = "url"
        private const val LANG_ISO = "languageIso"
        private const val PAGE_TYPE = "pageType"
        private const val ENABLE_WEB_VIEW_NATIVE_ZOOM = "enableWebViewNativeZoom"
        private const val ALLOW_INITIAL_REDIRECT = "allowInitialRedirect"
        private const val IS_OPENING_HOURS = "isOpeningHours"

        /**
         * Plain content deeplink; a null pageTab gives null fields and an empty title.
         */
        @JvmStatic
        fun getDeeplink(pageTab: PageTab?): InternalDeeplink {
            return InternalDeeplink.ContentDeeplink(
                key = pageTab?.key,
                parentKey = pageTab?.parentKey,
                sourceId = pageTab?.sourceId,
                title = pageTab?.title ?: "",
                url = pageTab?.url,
                languageIso = pageTab?.languageIso,
                pageType = pageTab?.pageType,
            )
        }

        /**
         * Same fields as getDeeplink plus hideBackButton, which initAppBar reads to hide the back
         * arrow and skip its click handler.
         */
        @JvmStatic
        fun getDeeplinkNoBack(pageTab: PageTab?): InternalDeeplink {
            return InternalDeeplink.ContentDeeplink(
                key = pageTab?.key,
                parentKey = pageTab?.parentKey,
                sourceId = pageTab?.sourceId,
                title = pageTab?.title ?: "",
                url = pageTab?.url,
                languageIso = pageTab?.languageIso,
                pageType = pageTab?.pageType,
                hideBackButton = true,
            )
        }

        /**
         * Same as getDeeplink with allowInitialRedirect set, which initWebView passes on to the
         * web view.
         */
        @JvmStatic
        fun getDeeplinkWithRedirect(pageTab: PageTab?): InternalDeeplink {
            return InternalDeeplink.ContentDeeplink(
                key = pageTab?.key,
                parentKey = pageTab?.parentKey,
                sourceId = pageTab?.sourceId,
                title = pageTab?.title ?: "",
                url = pageTab?.url,
                languageIso = pageTab?.languageIso,
                pageType = pageTab?.pageType,
                allowInitialRedirect = true,
            )
        }

        /**
         * Carries no page fields: the title is the localized opening-hours string, isOpeningHours
         * makes onResume request opening hours, and native zoom is turned on.
         */
        @JvmStatic
        fun getDeeplinkOpeningHours(
            context: Context,
        ): InternalDeeplink {
            return InternalDeeplink.ContentDeeplink(
                title = context.resources.getString(com.dorrito.core.R.string.opening_hours),
                isOpeningHours = true,
                enableWebViewNativeZoom = true,
            )
        }
    }

    /**
     * ViewModelProvider returns the same ContentViewModel for this fragment on every access;
     * because this is a getter, it reads viewModelInjector only when called, so declaring that
     * field below is harmless.
     */
    val viewModel get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(ContentViewModel::class.java)
    private val viewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentContentBinding>(this)
    private val binding by bindingDelegate
    /**
     * Set in onAttach and cleared in onDetach; notifications sent while it is null are dropped.
     */
    private var listener: OnWebViewBuildCompletedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set first, because every init step below reaches the views through
        // it.
        bindingDelegate.setBinding(FragmentContentBinding.inflate(inflater, container, false))

        initializeActionbarControlsAndApplyTheme()
        applyTheme()
        initAppBar()
        initWebView()
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again with a new view.
        observeStates()
        observeEvents()
        // Hidden by default; updateContent shows it only with a no-internet message.
        binding.empty.visibility = View.GONE
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen asks the view model to load again; a
        // missing arguments bundle counts as not opening hours.
        viewModel.onScreenLoad(
            contentTab = getPageTab(),
            openingHours = arguments?.getBoolean(IS_OPENING_HOURS) ?: false
        )
    }

    /**
     * Only title and url come from the arguments; the other PageTab fields keep their constructor
     * defaults.
     */
    private fun getPageTab(): PageTab {
        return PageTab(
            title = arguments?.getString(TITLE),
            url = arguments?.getString(URL),
        )
    }

    private fun initAppBar() {
        // The arrow is shown when the flag or the whole bundle is absent.
        val hideBackButton = arguments?.getBoolean("hideBackButton", false) ?: false
        arrowBack?.showOrHide(!hideBackButton)
        if (!hideBackButton) {
            arrowBack?.setOnClickListener {
                viewModel.onBackClick()
            }
        }
    }

    private fun initWebView() {
        val webView = binding.webview
        // getBoolean returns false for a missing key, so zoom and redirect are turned on only when
        // the deeplink set them.
        arguments?.getBoolean(ENABLE_WEB_VIEW_NATIVE_ZOOM)?.let {
            if (it) webView.enableZoom()
        }
        arguments?.getBoolean(ALLOW_INITIAL_REDIRECT)?.let {
            if (it) webView.allowInitialRedirect()
        }
        webView.enableJavaScript()
        webView.enableDomStorage()
        webView.hideHeaderFooter()
        // Called from onCreateView, after onAttach has set the listener, so the host receives the
        // fully configured web view.
        notifyWebViewBuildCompleted(webView)
    }

    private fun observeStates() {
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: ContentState) {
        // ErrorState only stops the indicator; error messages arrive separately as
        // ContentEvent.Error through observeEvents.
        when (state) {
            is ContentState.LoadContentState -> {
                binding.webview.wvStopProgressIndicator()
                updateContent(state.contentUiModel, state.title)
            }
            is ContentState.LoadingState -> binding.webview.wvStartProgressIndicator()
            is ContentState.ErrorState -> binding.webview.wvStopProgressIndicator()
        }
    }

    /**
     * The empty text is shown only when noInternetMessage is non-null; a null url leaves the web
     * view unchanged, and the title is set even when content is null.
     */
    private fun updateContent(content: ContentUiModel?, title: String) {
        content?.noInternetMessage?.let { binding.empty.text = it }
        binding.empty.showOrHide(content?.noInternetMessage != null)
        content?.url?.let { binding.webview.load(it) }
        binding.customActionbar.title.text = title
    }

    private fun observeEvents() {
        viewModel.event.observe(viewLifecycleOwner) {
            // Only a non-null result from getContentIfNotHandled is rendered.
            it.getContentIfNotHandled()?.let { event ->
                renderEvent(event)
            }
        }
    }

    private fun renderEvent(event: ContentEvent) {
        when (event) {
            is ContentEvent.GoBackEvent -> goBack()
            is ContentEvent.Error -> errorDisplayer.handle(event.viewModelError)
        }
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; attaching to any other context throws
        // IllegalStateException.
        if (context is OnWebViewBuildCompletedListener) {
            listener = context
        } else {
            throw IllegalStateException("$context must implement OnWebViewBuildCompletedListener")
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Passing null lets the host drop its reference to the web view before the view is
        // released.
        notifyWebViewBuildCompleted(null)
        super.onDestroyView()
    }

    override fun getContentView(): View {
        return binding.root
    }

    private fun notifyWebViewBuildCompleted(webView: EceWebView?) {
        listener?.onWebBuildCompleted(webView)
    }

    override fun applyTheme() {
    }

    interface OnWebViewBuildCompletedListener {
        fun onWebBuildCompleted(webView: EceWebView?)
    }
}
