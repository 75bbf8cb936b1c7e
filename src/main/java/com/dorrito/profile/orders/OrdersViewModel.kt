/*
 * Loads the orders screen and downloads attachments, reporting progress through state and
 * PDF-opening requests through event. onScreenLoad fetches the orders, maps them with
 * OrdersUiMapper and keeps the result in uiModel. onOrderAttachClicked later reuses that uiModel
 * to show the list again once a download ends. Both chains post Loading on subscribe and hand
 * their subscription to addSubscription.
 */
package com.dorrito.profile.orders

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dorrito.core.viewmodel.BaseViewModel
import com.dorrito.core.viewmodel.Event
import com.dorrito.orders.GetOrdersUseCase
import com.veldazo.rx.RxUtils

import javax.inject.Inject

import timber.log.Timber

class OrdersViewModel @Inject constructor(
    application: Application,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val mapper: OrdersUiMapper,
    private val fileDownloader: FileDownloader
) : BaseViewModel(application) {

    val state = MutableLiveData<OrdersState>()
    val event = MutableLiveData<Event<OrdersEvent>>()

    /**
     * Starts empty, so a download that ends before the first load succeeds shows an empty list and
     * matches no order.
     */
    var uiModel: OrdersUiModel = OrdersUiModel(mutableListOf())

    fun onScreenLoad() {
        // Mapping runs inside the chain, so a mapping exception reaches handleGetOrdersFailure
        // just like a fetch error. Loading uses postValue because doOnSubscribe may run off the
        // main thread.
        getOrdersUseCase.execute()
            .map(mapper::buildUiModel)
            .compose(RxUtils.applyDefaultSchedulers())
            .doOnSubscribe { state.postValue(OrdersState.Loading) }
            .subscribe(::handleGetOrdersSuccess, ::handleGetOrdersFailure)
            .also(::addSubscription)
    }

    /**
     * Keeps the result so handleDownloadFileSuccess can show the list again after a download.
     */
    private fun handleGetOrdersSuccess(uiModel: OrdersUiModel) {
        this.uiModel = uiModel
        state.value = OrdersState.DataLoaded(uiModel)
    }

    /**
     * The previous uiModel is kept, but the screen switches to Error.
     */
    private fun handleGetOrdersFailure(throwable: Throwable) {
        Timber.e(throwable, "Orders can't be retrieved")
        state.value = OrdersState.Error
    }

    fun onOrderAttachClicked(attachmentUiModel: AttachmentUiModel) {
        // The download replaces the list with Loading until it succeeds or fails.
        fileDownloader.downloadFile(attachmentUiModel.fullUrl, attachmentUiModel.fileName)
            .compose(RxUtils.applyDefaultSchedulers())
            .doOnSubscribe { state.postValue(OrdersState.Loading) }
            .subscribe(
                { handleDownloadFileSuccess(attachmentUiModel) },
                ::handleDownloadFileFailure
            ).also(::addSubscription)
    }

    /**
     * The PDF is opened once for each order whose id matches, so no event fires if the order list
     * has since changed, and duplicate ids would fire it more than once. The orders are shown again
     * in place of the download's Loading state.
     */
    private fun handleDownloadFileSuccess(attachmentUiModel: AttachmentUiModel) {
        uiModel.orders.forEach { order ->
            if (order.id == attachmentUiModel.orderId) {
                event.value = Event(OrdersEvent.OpenPdf(attachmentUiModel.fileName))
            }
        }
        state.value = OrdersState.DataLoaded(uiModel)
    }

    /**
     * A failed download replaces the list with Error, even though uiModel still holds the loaded
     * orders.
     */
    private fun handleDownloadFileFailure(throwable: Throwable) {
        Timber.e(throwable, "File couldn't be downloaded")
        state.value = OrdersState.Error
    }
}
