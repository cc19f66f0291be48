package dependencies

import android.content.Context
import android.content.Intent
import com.alrofen.transit.shared.lib.ui.GeocoderActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import providers.GeocoderProvider
import kotlin.coroutines.resume

/**
 * A search goes through GeocoderActivity, which calls onAutocompleteFinished() when the
 * autocomplete screen returns; a call with no search waiting does nothing.
 */
class GeocoderProviderImpl(private val context: Context) : GeocoderProvider {
    private var pending: (() -> Unit)? = null

    fun onAutocompleteFinished() {
        pending.also { pending = null }?.invoke()
    }

    override suspend fun searchPlace() = suspendCancellableCoroutine { continuation ->
        pending = { continuation.resume(Unit) }
        context.startActivity(Intent(context, GeocoderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
