/*
 * Loads the attachments of one order. It wraps the order id in request params for the repository's
 * getValidAttachments and returns that Observable unchanged.
 */
package com.dorrito.orders

import com.dorrito.orders.model.Attachments
import com.dorrito.orders.model.AttachmentsRequestParams
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetAttachmentsUseCase @Inject constructor(
    private val attachmentsRepository: AttachmentsRepository
) {

    fun execute(orderId: String): Observable<Attachments> =
        attachmentsRepository.getValidAttachments(AttachmentsRequestParams(orderId))
}
