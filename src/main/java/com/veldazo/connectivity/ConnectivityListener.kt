package com.veldazo.connectivity

/**
 * Connectivity states, as [ConnectivityAnalyzer] emits them.
 */
interface ConnectivityListener {
    /**
     * There are only two states; none stands for connecting or unknown.
     */
    enum class CONNECTIVITY {
        CONNECTED,
        DISCONNECTED
    }
}
