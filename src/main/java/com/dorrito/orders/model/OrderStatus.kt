/*
 * Declares nine order status constants that carry no fields.
 */
package com.dorrito.orders.model

enum class OrderStatus(
){
            CAN,
            COM,
            FCL,
            NEW,
            NPU,
            PAR,
            PUP,
            REJ,
            RET
}
