package com.dorrito.openinghours

/**
 * One-off actions of the opening-hours card.
 */
sealed class OpeningHoursEvents {
    /**
     * An object rather than a data class, because the event carries no data.
     */
    object OpenDetails : OpeningHoursEvents()
}
