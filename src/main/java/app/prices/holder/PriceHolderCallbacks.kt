/*
 * Listener for taps, carrying the position of the tapped hour row.
 */
package app.prices.holder

/** A tap on an hour row's alarm icon. */
interface PriceHolderCallbacks {
    fun onFareItemToggled(index: Int)
}
