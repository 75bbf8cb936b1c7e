/*
 * Turns an OrdersModel into the rows the orders screen shows, with date, status label, product
 * count, product names, total and PDF download links. buildUiModel walks each order and fills a
 * fresh OrderUiModel field by field. Only after that does it call buildAttachmentsUiModel, which
 * matches attachments against the id set earlier. Labels come from the Application's string
 * resources, and dates are rewritten through PntDate.
 */
package com.dorrito.profile.orders

import android.app.Application

import com.dorrito.core.R
import com.dorrito.core.util.PntDate
import com.dorrito.orders.model.Attachments
import com.dorrito.orders.model.OrderStatus
import com.dorrito.orders.model.Orders
import com.dorrito.orders.model.OrdersModel

import javax.inject.Inject

class OrdersUiMapper @Inject constructor(
    private val application: Application,
    private val pntDate: PntDate
) {

    companion object {
        private const val PDF_EXTENSION = ".pdf"
        private const val CENTER_PARAM = "center"
    }

    fun buildUiModel(ordersModel: OrdersModel): OrdersUiModel {
        val orders = mutableListOf<OrderUiModel>()

        // A null orders list yields an empty OrdersUiModel. Any order field whose source is null
        // is left at the default that OrderUiModel() gives it.
        ordersModel.orders.ordersList.orders?.forEach { order ->
            val orderUiModel = OrderUiModel()

            // Only the first ten characters are reformatted, so a timestamp beginning "yyyy-MM-dd"
            // becomes "dd.MM.yyyy". A string shorter than ten characters makes substring throw,
            // and that fails the mapping of every order.
            order.orderPlacedTime?.let { orderPlacedTime ->
                orderUiModel.date =
                    pntDate.changeDateFormat(
                        orderPlacedTime.substring(0, 10),
                        "yyyy-MM-dd",
                        "dd.MM.yyyy"
                    )
            }

            order.documentHeader?.let { documentHeader ->
                documentHeader.id?.let { orderId ->
                    orderUiModel.id = orderId
                    // The same document id fills the internal id, which is used to match
                    // attachments, and the number shown to the user.
                    orderUiModel.number = orderId
                }
            }

            order.orderStatus?.let { orderStatus ->
                orderUiModel.status = getStatusLabel(orderStatus)
            }

            // The count covers every item. For example, 3 items give "3 " plus the order_products
            // string, even when some items have no productName and add no product row.
            order.orderItems?.let { orderItems ->
                orderUiModel.totalProductsLabel =
                    "${orderItems.size} ${application.getString(R.string.order_products)}"

                orderItems.forEach { orderItem ->
                    orderItem.productName?.let {
                        orderUiModel.products.add(ProductsUiModel(it))
                    }
                }
            }

            order.charges?.grandTotal?.let {
                orderUiModel.totalSumLabel = "${it.toDouble()} ${order.currency}"
            }

            // This call must come after the id is set, because attachments are matched against
            // orderUiModel.id. The whole attachmentsForOrder list is scanned again for every
            // order.
            buildAttachmentsUiModel(ordersModel.attachmentsForOrder, orderUiModel)

            orders.add(orderUiModel)
        }

        return OrdersUiModel(orders)
    }

    /**
     * Appends an attachment to orderUiModel.attachments only when its orderId equals the order's
     * id and its file name contains ".pdf". Files that don't meet both conditions are dropped.
     */
    private fun buildAttachmentsUiModel(
        attachmentsForOrder: List<Attachments>,
        orderUiModel: OrderUiModel
    ) {
        attachmentsForOrder.forEach { attachments ->
            attachments.attachments?.forEach { attachment ->
                if (orderUiModel.id == attachment.orderId) {
                    attachment.fileName?.let { attachmentFileName ->
                        if (attachmentFileName.contains(PDF_EXTENSION)) {
                            // The URL joins the center_base_url resource, the orders attachment
                            // path with the order id and the file name, and a center query
                            // parameter set to the topic_name resource.
                            val attachmentUrl =
                                "${application.getString(R.string.center_base_url)}/shop/oms/1.1.0/orders/${orderUiModel.id}/attachments/$attachmentFileName?$CENTER_PARAM=${application.getString(R.string.topic_name)}"

                            orderUiModel.attachments.add(
                                AttachmentUiModel(
                                    orderUiModel.id,
                                    attachmentFileName,
                                    attachmentUrl
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each OrderStatus to its resource label. The when has no else branch, so a new enum
     * constant won't compile until it gets a branch here.
     */
    private fun getStatusLabel(orderStatus: OrderStatus): String {
        return when (orderStatus) {
            OrderStatus.CAN -> application.getString(R.string.order_status_CAN)
            OrderStatus.COM -> application.getString(R.string.order_status_COM)
            OrderStatus.FCL -> application.getString(R.string.order_status_FCL)
            OrderStatus.NEW -> application.getString(R.string.order_status_NEW)
            OrderStatus.NPU -> application.getString(R.string.order_status_NPU)
            OrderStatus.PAR -> application.getString(R.string.order_status_PAR)
            OrderStatus.PUP -> application.getString(R.string.order_status_PUP)
            OrderStatus.REJ -> application.getString(R.string.order_status_REJ)
            OrderStatus.RET -> application.getString(R.string.order_status_RET)
        }
    }
}
