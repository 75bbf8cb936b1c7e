/*
 * Shows the sub-links of one normal menu item, passed in the arguments, as a vertical list under a
 * title. onCreateView inflates the binding, sets up the adapter, back handling and theme, asks the
 * view model to load the item, and then observes its state and its one-shot events. A row click
 * goes to the view model together with the parent item. The events that come back lead up one
 * level, to a detail screen or to a content page.
 */
package com.dorrito.navigation.submenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.AppNavigation
import com.dorrito.navigation.adapter.MenuAdapter
import com.dorrito.navigation.adapter.MenuClickListener
import com.dorrito.navigation.databinding.FragmentSubmenuBinding
import com.dorrito.navigation.model.MenuUiModel
import javax.inject.Inject

class SubMenuFragment : BaseFragment(), MenuClickListener {
    /**
     * Tints the title bar background, back icon and title text from the injected theme, so
     * appTheme must be set before onCreateView runs.
     */
    override fun applyTheme() {
        with(binding) {
            layoutMain.setBackgroundColor(appTheme.getColorTitleBar())
            ImageViewCompat.setImageTintList(imgBack, appTheme.getColorStateList())
            txtTitle.setTextColor(appTheme.getColorStateList())
        }
    }

    @Inject
    lateinit var appNavigation: AppNavigation

    @Inject
    lateinit var appTheme: AppTheme

    private val viewModelInjector = ViewModelInjector()
    /**
     * Looked up on every access; ViewModelProvider returns the instance already stored for this
     * fragment, so repeated reads share one view model.
     */
    val viewModel: SubMenuViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[SubMenuViewModel::class.java]

    private val bindingDelegate = FragmentViewBindingDelegate<FragmentSubmenuBinding>(this)
    private val binding by bindingDelegate

    /**
     * Casts the adapter that initAdapter installs, so it may only be read after initAdapter has
     * run.
     */
    private val menuAdapter: MenuAdapter
        get() = binding.rvSubmenu.adapter as MenuAdapter

    /**
     * Read from the arguments on each access; null when the fragment was built without the
     * UI_MODEL key.
     */
    private val uiModel: MenuUiModel.NormalMenuItem?
        get() = if (arguments?.containsKey(UI_MODEL) == true) {
            arguments?.getSerializable(UI_MODEL) as MenuUiModel.NormalMenuItem
        } else null

    companion object {
        const val UI_MODEL = "UI_MODEL"
        @JvmStatic fun getInstance(uiModel: MenuUiModel.NormalMenuItem) = SubMenuFragment().apply {
            // bundleOf stores the item as Serializable, which works only because MenuUiModel
            // implements Serializable.
            arguments = bundleOf(UI_MODEL to uiModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingDelegate.setBinding(FragmentSubmenuBinding.inflate(inflater, container, false))

        // The adapter is installed before any state is rendered, because render reaches it through
        // the menuAdapter cast.
        binding.rvSubmenu.initAdapter()
        handleOnBackPressed()
        applyTheme()

        // Load content
        viewModel.loadContent(uiModel)
        observeLoad()
        observeEvent()

        binding.imgBack.setOnClickListener {
            viewModel.onBackClick()
        }

        return binding.root
    }

    private fun RecyclerView.initAdapter() {
        val layoutManager = LinearLayoutManager(this.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        this.layoutManager = layoutManager
        this.adapter = MenuAdapter(requireActivity(), appTheme).apply {
            // Row clicks come back to this fragment through onMenuItemClick.
            this.listener = this@SubMenuFragment
        }
    }

    private fun handleOnBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view; while it is
        // registered, system back does the same as the back arrow.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }
    private fun observeLoad() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            render(uiState)
        }
    }

    /**
     * Loading shows the progress indicator, error and loaded both hide it, and only the loaded
     * state refreshes the list and title.
     */
    private fun render(uiState: SubMenuState) {
        when (uiState) {
            SubMenuState.LoadingState -> {
                binding.progressIndicator.visibility = View.VISIBLE
            }
            SubMenuState.ErrorState -> {
                binding.progressIndicator.visibility = View.GONE
            }
            is SubMenuState.LoadMenuState -> {
                binding.progressIndicator.visibility = View.GONE
                updateContent(uiList = uiState.uiList, title = uiState.title)
            }
        }
    }
    private fun observeEvent() {
        // An event is rendered only when getContentIfNotHandled yields a value; a null result is
        // skipped.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { renderEvent(it) }
        }
    }

    private fun renderEvent(event: EventSubmenu) {
        when (event) {
            EventSubmenu.GoBack -> findNavController().navigateUp()
            is EventSubmenu.OpenDetailScreen -> appNavigation.openDetailScreen(event.dataPageKey)
            is EventSubmenu.OpenContentPage -> appNavigation.openContentFragment(
                event.title,
                event.url
            )
        }
    }

    /**
     * Replaces the adapter's rows; a null title leaves the title view empty.
     */
    private fun updateContent(uiList: List<MenuUiModel>, title: String?) {
        menuAdapter.updateUi(uiList)
        binding.txtTitle.text = title
    }

    override fun onMenuItemClick(item: MenuUiModel) {
        // Sends the parent item along with the clicked row; the parent is null when the arguments
        // lack UI_MODEL.
        viewModel.onMenuItemClick(uiModel, item)
    }
}
