package providers

interface GeocoderProvider {
    /** Opens the place search; returns once the search screen has closed. */
    suspend fun searchPlace()
}
