/*
 * Shows one event tile. onCreateView binds the layout, themes it, subscribes to the view model's
 * state and one-off event streams, and wires clicks, then hands the title, id and type from the
 * arguments to the view model. State updates fill the banner, texts, heart icon and a WebView
 * body. Events go back, share a link, show errors or fetch an iCal file. The iCal path runs a
 * background task that copies the file to the cache, then reads and parses it on the main thread
 * and opens the calendar insert screen. A WebView file request waits in uploadMessage until the
 * content picker answers.
 */
package com.dorrito.tiles.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.dorrito.core.BaseFragmentWithActionBar
import com.dorrito.core.R
import com.dorrito.core.util.CalendarUtil
import com.dorrito.core.util.EceFonts
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.showOrHide
import com.dorrito.core.viewmodel.Event
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.databinding.FragmentEventDetailBinding
import com.veldazo.kotlinextensions.loadFitCenter

import java.io.BufferedReader
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

/**
 * Needs TITLE, TILE_ID and TILE_TYPE arguments; requireArguments throws if the fragment was
 * created without an arguments bundle.
 */
class EventDetailFragment : BaseFragmentWithActionBar() {

    /**
     * Used only in parseICalFileAndCreateEvent to turn the iCal text into event fields; as a
     * lateinit, reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var calendarUtil: CalendarUtil

    @Inject
    lateinit var eceFonts: EceFonts

    private val viewModelInjector: ViewModelInjector = ViewModelInjector()

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentEventDetailBinding>(this)
    /**
     * Reads whatever bindDelegate stored in onCreateView, so every member touching binding needs
     * onCreateView to have run first.
     */
    private val binding by bindingDelegate

    /**
     * The pending WebView file callback, set in onShowFileChooser and answered then cleared by the
     * launcher result; null when no request is waiting.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    companion object {
        private const val STATUS_EVENTS = "event"
        /**
         * Also the starting value of DownloadFileFromURL.filePath, so an empty path there means no
         * file was downloaded.
         */
        private const val EMPTY_FIELD = StringUtils.EMPTY
        private const val TILE_ID_KEY = "TILE_ID"
        private const val TILE_TYPE_KEY = "TILE_TYPE"
        private const val TITLE_KEY = "TITLE"
        /**
         * Passed as the base URL of the WebView content, so relative references in the HTML
         * resolve against the app's assets.
         */
        private const val FILE_ANDROID_ASSET = "file:///android_asset/"
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. GetContent takes the MIME type and returns the chosen
     * Uri, or null when nothing is picked.
     */
    private val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) {
            uploadMessage?.let { callback ->
                // A cancelled chooser answers null, so the web page can open it again.
                callback.onReceiveValue(it?.let { arrayOf(it) })
                uploadMessage = null
            }
        }

    /**
     * Each read asks ViewModelProvider, which returns the instance kept in this fragment's
     * ViewModelStore, so every call shares one view model.
     */
    val viewModel: EventDetailViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(EventDetailViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = FragmentEventDetailBinding.inflate(inflater, container, false)
        // Must come first, because initializeViews, applyTheme, the observers and the listeners
        // all read binding.
        fragmentBinding.bindDelegate(bindingDelegate)

        initializeActionbarControlsAndApplyTheme()

        initializeViews()

        applyTheme()

        observeState()

        observeEvents()

        setListeners()

        // Called after both observers are attached, so the states and events it triggers reach
        // render and renderEvent.
        viewModel.onScreenCreated(getTitle(), getDetailId(), getTileType())

        return binding.root
    }

    private fun observeState() {
        val observer = Observer<EventDetailState> { newState ->
            render(newState)
        }
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    private fun render(state: EventDetailState) {
        when (state) {
            is EventDetailState.LoadContent -> {
                populateData(state.uiModel)
            }
            is EventDetailState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            is EventDetailState.Error -> {
                binding.progressBar.visibility = View.GONE
            }
            is EventDetailState.DataUpdated -> {
                updateView(state)
            }
            is EventDetailState.DataUpdateFailed -> {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * After a wish toggle the heart follows wishAdded, whereas the first load in handleWishUi goes
     * by whether wishId is set.
     */
    private fun updateView(state: EventDetailState.DataUpdated) {
        binding.progressBar.visibility = View.GONE
        if (state.wishAdded) {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } else {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
    }

    private fun observeEvents() {
        // renderEvent runs only when contentIfNotHandled yields a value; a null result is skipped.
        val observer = Observer { event: Event<EventDetailEvents> ->
            event.contentIfNotHandled?.let { handledEvent ->
                renderEvent(handledEvent)
            }
        }
        viewModel.event.observe(viewLifecycleOwner, observer)
    }

    private fun renderEvent(event: EventDetailEvents) {
        when (event) {
            is EventDetailEvents.GoBack -> {
                goBack()
            }
            is EventDetailEvents.DownloadFile -> {
                doDownload(event.uiModel)
            }
            is EventDetailEvents.OpenShareScreen -> {
                openShareScreen(event.uiModel)
            }
            is EventDetailEvents.Error -> {
                // Passes handleIntent as the callback, so an intent chosen from the error display
                // goes back to the view model together with the current id and tile type.
                errorDisplayer.handleIntent(event.errorModel, ::handleIntent)
            }
        }
    }

    private fun handleIntent(intent: EventDetailIntent) {
        viewModel.handleIntent(intent, getDetailId(), getTileType())
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun doDownload(uiModel: TileUiModel) {
        // The catch covers only failures while starting the task; errors inside the download are
        // handled within DownloadFileFromURL.
        try {
            DownloadFileFromURL().execute(uiModel.iCalUri)
        } catch (e: Exception) {
            Toast.makeText(getContentView().context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sends the title as the subject and the link as the text through a chooser, so the user picks
     * the target app each time.
     */
    private fun openShareScreen(uiModel: TileUiModel) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, uiModel.title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, uiModel.link)
        startActivity(Intent.createChooser(sharingIntent, "Share with"))
    }

    private fun setListeners() {
        binding.imgShare.setOnClickListener {
            viewModel.onShareBtnClick()
        }
        binding.eventDetailBtn.setOnClickListener {
            viewModel.onEventDetailBtnClick()
        }
        binding.imgHeart.setOnClickListener {
            viewModel.onWishClick()
        }
        // arrowBack comes from the base class and may be null, in which case no back listener is
        // set.
        arrowBack?.setOnClickListener {
            viewModel.onBackClick()
        }
    }

    private fun initializeViews() {
        // INVISIBLE hides the search icon while keeping its space in the layout.
        binding.root.findViewById<ImageView>(R.id.search).visibility = View.INVISIBLE
        arrowBack?.visibility = View.VISIBLE

        binding.webViewBody.apply {
            enableJavaScript()
            wvSetWebViewChromeClient(object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Keeps the callback for the launcher result. Returning true tells the WebView
                    // that the app will answer it. The picker is limited to images whatever
                    // fileChooserParams asks for.
                    uploadMessage = filePathCallback
                    activityResultLauncher.launch("image/*")
                    return true
                }
            })
        }
    }

    override fun getContentView(): View = binding.root

    override fun applyTheme() {
        // colorHeader tints the button card and the share icon, while the heart uses colorPrimary.
        val colorPrimary = appTheme.colorHeader
        binding.cardEventDetailBtn.setCardBackgroundColor(colorPrimary)
        binding.imgShare.imageTintList = ColorStateList.valueOf(colorPrimary)

        binding.txtName.typeface = eceFonts.getFont(appTheme.headlineWebFont)
        val bodyFont = eceFonts.getFont(appTheme.bodyWebFont)
        binding.txtSender.typeface = bodyFont
        binding.txtDate.typeface = bodyFont

        binding.imgHeart.setColorFilter(appTheme.colorPrimary)
    }

    private fun populateData(uiModel: TileUiModel) {
        titleTv?.text = getTitle()
        loadBanner(binding, uiModel)
        binding.txtName.text = uiModel.title
        // A null sender or date shows as empty text.
        binding.txtSender.text = uiModel.sender ?: EMPTY_FIELD
        binding.txtDate.text = uiModel.date ?: EMPTY_FIELD
        binding.txtSubtitle.text = uiModel.subTitle

        // An iCalUri that is null or "" hides the add-to-calendar button and its layout; any
        // non-empty value shows both.
        if (uiModel.iCalUri?.isNotEmpty() == true) {
            binding.layoutDetailBtn.visibility = View.VISIBLE
            binding.eventDetailBtn.visibility = View.VISIBLE
        } else {
            binding.layoutDetailBtn.visibility = View.GONE
            binding.eventDetailBtn.visibility = View.GONE
        }

        loadDescription(binding, uiModel)

        handleWishUi(binding, uiModel)
        binding.progressBar.visibility = View.GONE
    }

    private fun handleWishUi(binding: FragmentEventDetailBinding, uiModel: TileUiModel) {
        // A null showWish counts as false and hides the heart.
        binding.imgHeart.showOrHide(uiModel.showWish == true)
        if (uiModel.wishId != null) {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } else {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
    }

    private fun loadBanner(binding: FragmentEventDetailBinding, uiModel: TileUiModel) {
        // The comparison ignores case, so a status of "EVENT" or "Event" shows the banner,
        // preferring image and falling back to tileImage when image is null or empty; any other
        // status hides it.
        if (uiModel.status.equals(STATUS_EVENTS, true)) {
            if (uiModel.image?.isNotEmpty() == true) {
                binding.banner.loadFitCenter(this.activity, uiModel.image)
            } else {
                binding.banner.loadFitCenter(this.activity, uiModel.tileImage)
            }
        } else {
            binding.banner.visibility = View.GONE
        }
    }

    private fun loadDescription(binding: FragmentEventDetailBinding, uiModel: TileUiModel) {
        val headlineFont = appTheme.headlineWebFont
        // The header built from the two fonts opens the HTML; the subtitle and description follow,
        // and the closing </html> is added below.
        val bodyText = eceFonts.getFontHeader(headlineFont, appTheme.bodyWebFont)

        binding.webViewBody.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            loadEventDetailSettings()
            setBaseUrl(getString(R.string.center_base_url))
            // trimIndent strips the indentation the template lines share before the text is
            // loaded.
            load(FILE_ANDROID_ASSET, """
                $bodyText${uiModel.subTitle}
                ${uiModel.description}</html>
                """.trimIndent(), "text/html", "utf-8", null)
        }
    }

    /**
     * Copies the URL's content into cacheDir/temp.ics and returns its absolute path. The same name
     * is reused and FileOutputStream truncates the file, so each download replaces the last one. A
     * malformed URL or an I/O or security error is logged and gives an empty string. The network
     * I/O blocks, so this is called from doInBackground.
     */
    fun downloadFiles(url: String): String {
        try {
            val address = URL(url)
            val inputStream = address.openStream()
            DataInputStream(inputStream).use { data ->
                val buffer = ByteArray(1024)
                val tempFile = File(getContentView().context.cacheDir.toString() + "/temp.ics")
                if (!tempFile.exists()) {
                    tempFile.createNewFile()
                }
                FileOutputStream(tempFile).use { output ->
                    var len = 0
                    // Copies in chunks of up to 1024 bytes until read returns -1. For example, a
                    // 2500-byte file may be written as 1024, 1024 and 452 bytes, though read may
                    // return fewer bytes per call.
                    while (data.read(buffer).also { len = it } > 0) {
                        output.write(buffer, 0, len)
                    }
                }
                return tempFile.absolutePath
            }
        } catch (e: MalformedURLException) {
            Timber.e(e, "malformed url error")
        } catch (e: IOException) {
            Timber.e(e, "io error")
        } catch (e: SecurityException) {
            Timber.e(e, "security error")
        }
        return StringUtils.EMPTY
    }

    @Throws(Exception::class)
    fun getStringFromFile(filePath: String?): String {
        // A missing path raises FileNotFoundException here; parseICalFileAndCreateEvent turns any
        // failure into its own message.
        val file = File(filePath)
        val inputStream = FileInputStream(file)
        val text = convertStreamToString(inputStream)
        inputStream.close()
        return text
    }

    @Throws(Exception::class)
    fun convertStreamToString(inputStream: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String? = null
        // Each line gets "\n" appended, so "A\r\nB" becomes "A\nB\n"; an empty stream gives an
        // empty string.
        while (reader.readLine().also { line = it } != null) {
            sb.append(line).append("\n")
        }
        reader.close()
        return sb.toString()
    }

    @Throws(Exception::class)
    private fun parseICalFileAndCreateEvent(filePath: String) {
        try {
            val iCalString = getStringFromFile(filePath)
            val parsedEvent = calendarUtil.getCalendarEventInfo(iCalString)
            // The pattern reads eight date digits, a literal T and six time digits in the device's
            // default time zone. parse reads from the start of the text, so anything after the
            // seconds is not used.
            val inputDateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss")
            val startDateTime = inputDateFormat.parse(parsedEvent.dtstart)
            val endDateTime = inputDateFormat.parse(parsedEvent.dtend)

            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.time)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.time)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDateTime.time)
                .putExtra(CalendarContract.Events.TITLE, parsedEvent.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, parsedEvent.description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, parsedEvent.location)
                .putExtra(CalendarContract.Events.ORGANIZER, parsedEvent.organizer)

            // The UID is added only when present, since StringUtils.isEmpty is true for both null
            // and empty values.
            if (!StringUtils.isEmpty(parsedEvent.uid)) {
                intent.putExtra(CalendarContract.Events.UID_2445, parsedEvent.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
            // The caller shows this message in a Toast; the original cause appears only in the
            // log.
            throw Exception("Error parsing iCal File")
        }
    }

    /**
     * Declared inner so it can reach binding, downloadFiles and parseICalFileAndCreateEvent.
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs off it.
     */
    inner class DownloadFileFromURL : AsyncTask<String, String, String>() {
        /**
         * Written in doInBackground and read in onPostExecute; it stays empty when the download
         * gave no file.
         */
        var filePath = EMPTY_FIELD
        override fun onPreExecute() {
            super.onPreExecute()
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg urls: String): String? {
            try {
                filePath = downloadFiles(urls[0])
                return filePath
            } catch (e: Exception) {
                // Toasts must be shown on the main thread, which is why runOnUiThread is used
                // here.
                activity!!.runOnUiThread {
                    Toast.makeText(getContentView().context, e.message, Toast.LENGTH_LONG).show()
                }
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            binding.progressBar.visibility = View.INVISIBLE
            // The choice is made from the filePath field, not from result.
            if (filePath.isNotEmpty()) {
                try {
                    parseICalFileAndCreateEvent(filePath)
                } catch (e: Exception) {
                    Toast.makeText(getContentView().context, e.message, Toast.LENGTH_LONG).show()
                }
            } else {
                // downloadFiles only logs its errors and gives an empty path.
                Toast.makeText(getContentView().context, R.string.error_server_message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The title arrives URL-encoded, so "Spring%20Fair" and "Spring+Fair" both decode to "Spring
     * Fair".
     */
    private fun getTitle(): String = URLDecoder.decode(requireArguments().getString(TITLE_KEY), Charsets.UTF_8.name())
    /**
     * getInt gives 0 when TILE_ID is missing.
     */
    private fun getDetailId(): Int = requireArguments().getInt(TILE_ID_KEY)
    /**
     * A missing TILE_TYPE becomes an empty string.
     */
    private fun getTileType(): String = requireArguments().getString(TILE_TYPE_KEY).orEmpty()
}
