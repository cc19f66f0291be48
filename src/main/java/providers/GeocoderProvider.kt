/*
 * The place search as a suspending call, implemented by GeocoderProviderImpl.
 */
package providers

import com.google.android.libraries.places.api.model.Place

interface GeocoderProvider {
    /** Opens the place search; returns the chosen place once the search screen has closed, or null without one. */
    suspend fun searchPlace(): Place?
}
