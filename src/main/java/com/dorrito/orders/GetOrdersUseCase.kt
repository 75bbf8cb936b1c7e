/*
 * Builds one OrdersModel from the orders list and the attachments of every order in it. zip pairs
 * the first emission of each source, and the attachment source calls repository.getValid() a
 * second time to get the order ids. The attachments list is emitted only after every per-order
 * load has completed.
 */
package com.dorrito.orders

import com.dorrito.orders.model.Attachments
import com.dorrito.orders.model.Orders
import com.dorrito.orders.model.OrdersModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetOrdersUseCase @Inject constructor(
    private val repository: OrdersRepository,
    private val getAttachmentsUseCase: GetAttachmentsUseCase,
) {

    fun execute(): Observable<OrdersModel> {
            return Observable.zip(repository.getValid(),
                getAttachmentList(), { orders, attachments ->
                    OrdersModel(
                        orders, attachments,
                    )
                }
            )
    }

    private fun getAttachmentList(): Observable<List<Attachments>> {
        return repository.getValid().flatMap {orders ->
            // An order without a document header id has no attachments to load.
            Observable.fromIterable(orders.ordersList.orders?.mapNotNull { it.documentHeader?.id } ?: listOf())}.flatMap {
            getAttachmentsUseCase.execute(it)
        }.toList().toObservable()
    }
}
