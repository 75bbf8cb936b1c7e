/*
 * Shows a menu list whose items come from MenuViewModel, and passes each tap back to it. When the
 * view is created, it inflates the binding and attaches a MenuAdapter with itself as the click
 * listener. It then colours the background from the injected theme and starts observing the view
 * model's state and one-shot events. Each resume asks the view model to reload. State changes
 * toggle the progress indicator and hand the list to the adapter. Events either navigate to the
 * sub-menu destination with the tapped model or go to AppNavigation.
 */
package com.dorrito.navigation.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.findNavController
import com.dorrito.core.viewmodel.Event
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.navigation.AppNavigation
import com.dorrito.navigation.R
import com.dorrito.navigation.adapter.MenuAdapter
import com.dorrito.navigation.adapter.MenuClickListener
import com.dorrito.navigation.databinding.FragmentMenuBinding
import com.dorrito.navigation.model.MenuUiModel
import com.dorrito.navigation.submenu.SubMenuFragment
import javax.inject.Inject

class MenuFragment : BaseFragment(), MenuClickListener {

  @Inject
  lateinit var appNavigation: AppNavigation

  @Inject
  lateinit var appTheme: AppTheme


  private val viewModelInjector = ViewModelInjector()
  private val bindingDelegate = FragmentViewBindingDelegate<FragmentMenuBinding>(this)
  private val binding: FragmentMenuBinding by bindingDelegate
  /**
   * Looked up through ViewModelProvider on every access with this fragment as owner, so repeated
   * reads get the instance the provider keeps for this fragment.
   */
  val viewModel: MenuViewModel
    get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[MenuViewModel::class.java]
  /**
   * The cast holds only after initAdapter has installed a MenuAdapter on rvMenu.
   */
  private val menuAdapter: MenuAdapter
    get() = binding.rvMenu.adapter as MenuAdapter

  companion object {

    @JvmStatic
    fun getInstance(): MenuFragment {
      return MenuFragment()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The binding must be set before any read of binding below, because binding is served by
    // bindingDelegate.
    bindingDelegate.setBinding(FragmentMenuBinding.inflate(inflater, container, false))
    initAdapter(binding.rvMenu)
    applyTheme()
    observeLoad()
    observeEvent()
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning to this screen fetches the menu again.
    viewModel.onScreenLoad()
  }

  private fun initAdapter(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
      orientation = LinearLayoutManager.VERTICAL
    }
    // The fragment is the adapter's listener, so item taps arrive in onMenuItemClick.
    recyclerView.adapter = MenuAdapter(requireActivity(), appTheme).apply {
      listener = this@MenuFragment
    }
  }

  private fun observeLoad() {
    viewModel.uiState.observe(viewLifecycleOwner) { state -> render(state) }
  }

  private fun render(state: MenuState) {
    when (state) {
      is MenuState.LoadMenuState -> {
        binding.progressIndicator.isVisible = false
        updateContent(state.uiList)
      }

      is MenuState.LoadingState -> binding.progressIndicator.isVisible = true

      is MenuState.ErrorState -> {
        // ErrorState only hides the spinner; the list already in the adapter stays on screen.
        binding.progressIndicator.isVisible = false
      }
    }
  }

  private fun observeEvent() {
    // Content reaches renderEvent only when getContentIfNotHandled returns non-null.
    viewModel.event.observe(viewLifecycleOwner) { event: Event<EventMenu> ->
      event.getContentIfNotHandled()?.let { content ->
        renderEvent(content)
      }
    }
  }

  private fun renderEvent(event: EventMenu) {
    when (event) {
      is EventMenu.LoadSubMenu -> {
        // A sub-menu opens as a destination in this fragment's nav graph, with the tapped model
        // under SubMenuFragment.UI_MODEL. Every other event goes through AppNavigation.
        findNavController().navigate(
          R.id.fragmentSubMenu,
          bundleOf(
            SubMenuFragment.UI_MODEL to event.uiModel,
          )
        )
      }
      is EventMenu.OpenShopsPage -> appNavigation.openShopsGastronomieScreen()
      is EventMenu.OpenAccount -> appNavigation.openAccount()
      is EventMenu.OpenWishlist -> appNavigation.openWishlist()
      is EventMenu.OpenNewsEventsPage -> appNavigation.openNewsEventsScreen()
      is EventMenu.OpenOffersPage -> appNavigation.openOffersScreen()
      is EventMenu.OpenContentPage -> appNavigation.openContentFragment(event.title, event.url)
      is EventMenu.OpenDetailScreen -> appNavigation.openDetailScreen(event.dataPageKey)
      is EventMenu.OpenDataProtectionScreen -> appNavigation.openDataProtectionScreen(event.dataPageKey)
      is EventMenu.OpenCreditCheck -> appNavigation.openCreditCheckScreen()
    }
  }

  private fun updateContent(uiModels: List<MenuUiModel>) {
    menuAdapter.updateUi(uiModels)
  }

  override fun applyTheme() {
    binding.layoutMain.apply {
      setBackgroundColor(appTheme.colorTitleBar)
    }
  }

  override fun onMenuItemClick(item: MenuUiModel) {
    viewModel.onMenuItemClick(item)
  }
}
