package com.wl.earbuds.weight.card

/**
 * A card of the earbuds home screen that refreshes its views from the current device state.
 */
interface Card {
    fun updateUI()
}
