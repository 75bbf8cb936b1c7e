package com.dorrito.ecewebview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import timber.log.Timber

/**
 * A web view with a progress indicator for the centre's web pages and HTML texts.
 *
 * Links to the host of the loaded page stay in the view; other hosts and other schemes (mail,
 * phone) open outside the app. While the first page loads, a redirect to another host is
 * followed only after [allowInitialRedirect]. Relative links of HTML loaded from the assets are
 * resolved against the url given to [setBaseUrl].
 */
class EceWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val webView: WebView
    private val progressIndicator: ProgressBar

    private var baseUrl: String? = null
    private var initialRedirectAllowed = false
    private var hideHeaderFooter = false
    /**
     * Reset by each load and set in onPageFinished. While it is false, an allowed redirect stays
     * in the view.
     */
    private var firstPageLoaded = false

    init {
        LayoutInflater.from(context).inflate(R.layout.ece_web_view, this, true)
        webView = findViewById(R.id.webView)
        progressIndicator = findViewById(R.id.progressIndicator)
        // The client is set before any load, so the first page already follows the link rules.
        webView.webViewClient = Client()
    }

    /**
     * JavaScript stays off until a caller turns it on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavaScript() {
        webView.settings.javaScriptEnabled = true
    }

    /**
     * Turns on DOM storage (local storage of the pages).
     */
    fun enableDomStorage() {
        webView.settings.domStorageEnabled = true
    }

    fun enableZoom() {
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        // Pinch zoom without the on-screen zoom buttons.
        webView.settings.displayZoomControls = false
    }

    fun allowInitialRedirect() {
        // Stays on for the life of the view. It applies to each load until that load's first page
        // finishes.
        initialRedirectAllowed = true
    }

    /**
     * Hides the header and footer of the centre's website once a page has loaded; needs
     * JavaScript.
     */
    fun hideHeaderFooter() {
        // Applied on every finished page, including later pages followed inside the view.
        hideHeaderFooter = true
    }

    /**
     * Settings for HTML texts (legal pages, data protection).
     */
    fun loadSettingsForDetailFragment() {
        webView.settings.defaultTextEncodingName = UTF_8
        webView.settings.builtInZoomControls = false
        // Transparent, so the screen background shows behind the HTML text.
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Settings for the description of an event, shown inside a scrolling screen.
     */
    fun loadEventDetailSettings() {
        webView.settings.defaultTextEncodingName = UTF_8
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setBaseUrl(url: String) {
        // Trailing slashes are removed, so base + path has a single slash; "…/" + "/imprint" would
        // give "//imprint".
        baseUrl = url.trimEnd('/')
    }

    fun load(url: String) {
        // Reset so that the initial-redirect rule applies again to the new page.
        firstPageLoaded = false
        webView.loadUrl(url)
    }

    fun load(baseUrl: String, data: String?, mimeType: String, encoding: String, historyUrl: String?) {
        firstPageLoaded = false
        // A null data is loaded as an empty document.
        webView.loadDataWithBaseURL(baseUrl, data.orEmpty(), mimeType, encoding, historyUrl)
    }

    fun wvSetWebViewChromeClient(client: WebChromeClient) {
        webView.webChromeClient = client
    }

    fun wvStartProgressIndicator() {
        progressIndicator.visibility = View.VISIBLE
    }

    fun wvStopProgressIndicator() {
        progressIndicator.visibility = View.GONE
    }

    fun canGoBack(): Boolean = webView.canGoBack()

    fun back() {
        webView.goBack()
    }

    private inner class Client : WebViewClient() {

        /**
         * True keeps the request out of the view; false lets the view load it. The scheme checks
         * come before the host check, so mail and phone links never load inside.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            val base = baseUrl
            return when {
                // A relative link of asset HTML: the page of the website it points to.
                url.scheme == FILE_SCHEME && base != null && !url.toString().startsWith(ASSET_PREFIX) -> {
                    openOutside(Uri.parse(base + url.path))
                    true
                }
                // Any other scheme, such as mailto: or tel:, goes to another app.
                url.scheme != HTTP && url.scheme != HTTPS -> {
                    openOutside(url)
                    true
                }
                // Before the first page finishes, any http(s) target stays in the view when
                // redirects are allowed, whatever its host.
                !firstPageLoaded && initialRedirectAllowed -> false
                // view.url is the current page. With no page yet its host is null and matches no
                // link host.
                url.host == Uri.parse(view.url.orEmpty()).host -> false
                else -> {
                    openOutside(url)
                    true
                }
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            wvStartProgressIndicator()
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // From now on, links to other hosts open outside the view.
            firstPageLoaded = true
            wvStopProgressIndicator()
            if (hideHeaderFooter) {
                // Injected only after the page finished, so header and footer are visible until
                // then.
                view.evaluateJavascript(HIDE_HEADER_FOOTER_SCRIPT, null)
            }
        }
    }

    private fun openOutside(uri: Uri) {
        try {
            // NEW_TASK, because the context of a view need not be an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app handles the link it is only logged; the user sees nothing.
            Timber.e(e, "No app opens %s", uri)
        }
    }

    companion object {
        private const val UTF_8 = "utf-8"
        private const val HTTP = "http"
        private const val HTTPS = "https"
        private const val FILE_SCHEME = "file"
        private const val ASSET_PREFIX = "file:///android_asset/"
        private const val HIDE_HEADER_FOOTER_SCRIPT =
            "(function(){var s=document.createElement('style');" +
                "s.innerHTML='header,footer{display:none !important;}';" +
                "document.head.appendChild(s);})();"
    }
}
