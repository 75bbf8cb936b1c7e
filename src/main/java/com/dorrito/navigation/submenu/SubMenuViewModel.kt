/*
 * Turns a parent menu item into screen state and menu taps into one-shot navigation events.
 * loadContent publishes the item's sub-links to uiState, or ErrorState when the item or its
 * sub-links are null. onMenuItemClick routes each tapped entry by its action string to a
 * content-page event or a detail-screen event, and onBackClick emits a back event.
 */
package com.dorrito.navigation.submenu

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.navigation.DataPageKey
import com.dorrito.navigation.model.MenuUiModel
import javax.inject.Inject

class SubMenuViewModel
@Inject
constructor(
    application: Application
) : BaseViewModel(application) {

    val uiState = MutableLiveData<SubMenuState>()

    val event = MutableLiveData<Event<EventSubmenu>>()

    fun loadContent(uiModel: MenuUiModel.NormalMenuItem?) {
        uiModel?.subLinks?.let {
            uiState.value = SubMenuState.LoadMenuState(it, uiModel.text)
        } ?: run {
            uiState.value = SubMenuState.ErrorState
        }
    }

    fun onMenuItemClick(parentItem: MenuUiModel.NormalMenuItem?, item: MenuUiModel) {
        when {
            // Matches "https" anywhere in the action, not only at its start, and runs before the
            // fixed keys below; actions that match neither branch emit nothing.
            item.action?.contains(HTTPS_PREFIX) == true -> {
                openContentPage(item)
            }
            item.action == "agb-login" ||
            item.action == "agb-gutscheinverkauf" ||
            item.action == "agb-produktreservierung" ||
            item.action == "legal" ||
            item.action == "imprint" -> {
                openDetailScreen(parentItem, item)
            }
        }
    }

    private fun openDetailScreen(parentItem: MenuUiModel.NormalMenuItem?, item: MenuUiModel) {
        // An entry without content produces no event.
        if (item.content == null) {
            return
        }
        event.value = Event(
            EventSubmenu.OpenDetailScreen(
                DataPageKey(parentItem?.action.orEmpty(), item.action.orEmpty())
            )
        )
    }

    private fun openContentPage(item: MenuUiModel) {
        item.action?.let { action ->
            val text = item.text ?: EMPTY_TITLE
            // Unlike the other emitters, this uses postValue, so observers get the event
            // asynchronously on the main thread.
            event.postValue(Event(EventSubmenu.OpenContentPage(text, action)))
        }
    }

    fun onBackClick() {
        event.value = Event(EventSubmenu.GoBack)
    }

    companion object {
        private const val EMPTY_TITLE = ""
        private const val HTTPS_PREFIX = "https"
    }
}
