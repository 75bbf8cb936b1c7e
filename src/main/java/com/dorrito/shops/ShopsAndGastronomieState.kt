/*
 * Screen state for shops and gastronomy; DataLoaded carries only a title.
 */
package com.dorrito.shops

sealed class ShopsAndGastronomieState {
    data class DataLoaded(val title: String) : ShopsAndGastronomieState()
}
