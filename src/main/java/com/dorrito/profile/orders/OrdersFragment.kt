/*
 * Shows the user's orders in a vertical list and opens a downloaded PDF attachment in an external
 * viewer. onCreateView binds the layout, sets up the adapter with this fragment as its click
 * listener, and subscribes to the view model's state and event LiveData. onResume then asks the
 * view model to load the screen, so loading repeats on every resume. An attachment click is
 * forwarded to the view model. An OpenPdf event makes openPdf find the file in the folder
 * FileDownloader writes to and hand it to another app through a FileProvider URI.
 */
package com.dorrito.profile.orders

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.bindDelegate
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.profile.R
import com.dorrito.profile.databinding.FragmentOrdersBinding
import com.dorrito.profile.orders.adapter.OnOrderAttachClickListener
import com.dorrito.profile.orders.adapter.OrdersAdapter
import com.veldazo.commons.GlobalPreferences
import java.io.File
import javax.inject.Inject

class OrdersFragment : BaseFragment(), OnOrderAttachClickListener {

    @Inject
    lateinit var globalPreferences: GlobalPreferences

    /**
     * This casts the adapter set in initAdapter, so it may be read only after onCreateView has
     * run.
     */
    private val ordersAdapter: OrdersAdapter
        get() = binding.rvOrder.adapter as OrdersAdapter

    /**
     * A new provider is built on each access, but it returns the same stored OrdersViewModel from
     * this fragment's ViewModelStore.
     */
    val viewModel: OrdersViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(OrdersViewModel::class.java)

    private val viewModelInjector: ViewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentOrdersBinding>(this)
    private val binding: FragmentOrdersBinding by bindingDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must run before any read of binding, because binding is served by bindingDelegate.
        FragmentOrdersBinding.inflate(inflater, container, false).bindDelegate(bindingDelegate)
        val root = binding.root

        initAdapter(binding.rvOrder)
        applyTheme()
        observeViewModel()
        observeEvent()

        return root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenLoad()
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            run { render(state) }
        }
    }

    private fun render(state: OrdersState) {
        if (state is OrdersState.DataLoaded) {
            updateContent(state.uiModel)
        } else if (state == OrdersState.Loading) {
            binding.progressIndicator.visibility = View.VISIBLE
        } else if (state == OrdersState.Error) {
            // Error only hides the progress indicator; the list keeps whatever it showed last.
            binding.progressIndicator.visibility = View.GONE
        }
    }

    private fun observeEvent() {
        viewModel.event.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { event -> renderEvent(event) }
        }
    }

    private fun renderEvent(event: OrdersEvent) {
        // Only OpenPdf events lead to an action; other OrdersEvent types are ignored.
        if (event is OrdersEvent.OpenPdf) {
            openPdf(event.fileName)
        }
    }

    private fun openPdf(fileName: String) {
        val context: Context = requireContext()
        // Must match FileDownloader's path: the external files dir plus its LOCAL_DIRECTORY plus
        // the file name.
        val file = File("${context.getExternalFilesDir(null)}/${FileDownloader.LOCAL_DIRECTORY}/${fileName}")
        // getUriForFile needs a FileProvider declared with this exact authority whose paths cover
        // the file, or it throws IllegalArgumentException.
        val uri: Uri =
            FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            // The URI is set both as data and as clip data so the read and write grants reach the
            // receiving app.
            clipData = ClipData.newRawUri("", uri)
            setDataAndType(uri, PDF_APPLICATION_TYPE)
            // addFlags must come after the flags assignment above, because the assignment would
            // otherwise overwrite the grant flags.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        startActivity(intent)
    }

    private fun initAdapter(recyclerView: RecyclerView) {
        val orderLayoutManager = LinearLayoutManager(recyclerView.context)
        orderLayoutManager.orientation = RecyclerView.VERTICAL
        val dividerItemDecoration =
            DividerItemDecoration(recyclerView.context, orderLayoutManager.orientation)
        dividerItemDecoration.setDrawable(
            recyclerView.resources.getDrawable(R.drawable.divider_padding, null)
        )
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = orderLayoutManager

        val ordersAdapter = OrdersAdapter()
        ordersAdapter.listener = this
        recyclerView.adapter = ordersAdapter
    }

    private fun updateContent(uiModel: OrdersUiModel) {
        binding.progressIndicator.visibility = View.GONE
        binding.rvOrder.visibility = View.VISIBLE
        ordersAdapter.submitList(ArrayList(uiModel.orders))
    }

    override fun onOrderAttachClicked(uiModel: AttachmentUiModel) = viewModel.onOrderAttachClicked(uiModel)

    companion object {
        private const val PDF_APPLICATION_TYPE = "application/pdf"
        fun getInstance() = OrdersFragment()
    }
}
