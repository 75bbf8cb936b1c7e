package com.dorrito.core.model

/**
 * The item a push notification points to: its uid and type ("event", "offer", "coupon", or news).
 */
class EventNotificationData {
    /**
     * This is a String, unlike the Int uid of BaseNewsEvents, so convert before comparing.
     */
    var uid: String? = null
    var type: String? = null
}
