/*
 * Makes the place search a suspending call: searchPlace parks a callback that resumes its
 * coroutine and opens GeocoderActivity, and onAutocompleteFinished passes the result to that
 * callback.
 */
package dependencies

import android.content.Context
import android.content.Intent
import com.alrofen.transit.shared.lib.ui.GeocoderActivity
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.suspendCancellableCoroutine
import providers.GeocoderProvider
import kotlin.coroutines.resume

/**
 * A search goes through GeocoderActivity, which calls onAutocompleteFinished() with the chosen
 * place, or none, when the autocomplete screen returns; a call with no search waiting does nothing.
 */
class GeocoderProviderImpl(private val context: Context) : GeocoderProvider {
    private var pending: ((Place?) -> Unit)? = null

    fun onAutocompleteFinished(place: Place? = null) {
        // The old callback is read before the slot is emptied, so a result reaches it at most
        // once; the default null place resumes the search with null.
        pending.also { pending = null }?.invoke(place)
    }

    override suspend fun searchPlace() = suspendCancellableCoroutine<Place?> { continuation ->
        pending = { continuation.resume(it) }
        context.startActivity(Intent(context, GeocoderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
