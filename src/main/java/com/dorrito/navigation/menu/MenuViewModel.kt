/*
 * Loads the menu items and turns taps on them into one-shot navigation events for MenuFragment.
 * onScreenLoad runs the use case and maps its result to UI models through NavigationMapper. It
 * then publishes LoadingState, followed by LoadMenuState or ErrorState, on uiState.
 * onMenuItemClick matches an item to an EventMenu and wraps it in an Event on event.
 */
package com.dorrito.navigation.menu

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.core.viewmodel.toEvent
import com.dorrito.navigation.GetNavigationItemsUseCase
import com.dorrito.navigation.NavigationMapper
import com.dorrito.navigation.model.MenuUiModel
import com.dorrito.navigation.model.NavigationItems
import com.dorrito.navigation.toMenuKey
import com.veldazo.rx.RxUtils
import timber.log.Timber
import javax.inject.Inject

class MenuViewModel @Inject constructor(
  application: Application,
  private val getNavigationItemsUseCase: GetNavigationItemsUseCase,
  private val mapper: NavigationMapper
) : BaseViewModel(application) {

  companion object {
    /**
     * Matched anywhere in the action with contains, not only at its start.
     */
    private const val HTTPS_PREFIX = "https"
    private const val EMPTY_TITLE = ""
  }

  val uiState = MutableLiveData<MenuState>()
  val event = MutableLiveData<Event<EventMenu>>()

  fun onScreenLoad() {
    val disposable = getNavigationItemsUseCase.execute()
      .map {
        mapper.buildMenuUiModel(it)
      }
      .compose(RxUtils.applyDefaultSchedulersDelayError())
      .doOnSubscribe {
        // postValue may be called from any thread. The later .value writes need the main thread,
        // so they rely on the default schedulers delivering results there.
        uiState.postValue(MenuState.LoadingState)
      }
      .subscribe(
        { handleGetMenuSuccess(it) },
        { handleGetMenuFailure(it) }
      )
    addSubscription(disposable)
  }

  private fun handleGetMenuSuccess(uiList: List<MenuUiModel>) {
    uiState.value = MenuState.LoadMenuState(uiList)
  }

  private fun handleGetMenuFailure(throwable: Throwable) {
    Timber.e(throwable, "Menu cant be retrieved")
    uiState.value = MenuState.ErrorState
  }

  fun onMenuItemClick(item: MenuUiModel) {
    // The first matching branch wins. An item with sub-links opens its sub-menu whatever its
    // action. Any action containing "https" opens a content page before the data-protection, legal
    // and imprint checks are reached. An item without sub-links whose action is null or matches no
    // branch emits nothing.
    when {
      isSubMenu(item) -> event.value = Event(EventMenu.LoadSubMenu(item))
      item.action == "shops_and_gastronomie_screen" -> event.value = Event(EventMenu.OpenShopsPage)
      item.action == "news_and_events_screen" -> event.value = Event(EventMenu.OpenNewsEventsPage)
      item.action == "offers_screen" -> event.value = Event(EventMenu.OpenOffersPage)
      item.action == NavigationItems.ACCOUNT_APP_BAR_KEY -> event.value = Event(EventMenu.OpenAccount)
      item.action == NavigationItems.WISHLIST_APP_BAR_KEY -> event.value = Event(EventMenu.OpenWishlist)
      item.action?.contains(HTTPS_PREFIX) == true -> openContentPage(item)
      item.action == "data-protection" -> openDataProtectionScreen(item)
      item.action == "legal" || item.action == "imprint" -> openDetailScreen(item)
      item.action == "credit_check_action" -> event.value = Event(EventMenu.OpenCreditCheck)
    }
  }

  private fun openDetailScreen(item: MenuUiModel) {
    // Items without content emit nothing. For action "legal" or "imprint", the key is built from
    // that action by toMenuKey.
    item.content ?: return
    event.value = EventMenu.OpenDetailScreen(toMenuKey(item.action ?: EMPTY_TITLE)).toEvent()
  }

  private fun openDataProtectionScreen(item: MenuUiModel) {
    // Same rule as openDetailScreen: without content, no event is sent.
    item.content ?: return
    event.value = EventMenu.OpenDataProtectionScreen(toMenuKey(item.action ?: EMPTY_TITLE)).toEvent()
  }

  private fun openContentPage(item: MenuUiModel) {
    val action = item.action
    if (action != null) {
      // The title falls back to an empty string when the item has no text; the action itself is
      // passed as the page address.
      event.value = Event(EventMenu.OpenContentPage(item.text ?: EMPTY_TITLE, action))
    }
  }

  private fun isSubMenu(item: MenuUiModel): Boolean {
    // Only NormalMenuItem entries with at least one sub-link count; null or empty subLinks do not.
    return item is MenuUiModel.NormalMenuItem && item.subLinks?.isNotEmpty() == true
  }
}
