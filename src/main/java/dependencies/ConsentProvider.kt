/*
 * Bridges each consent step to a suspending call: the step stores a callback that resumes its
 * coroutine, then starts ConsentActivity, and whoever takes the callback answers the step. Status
 * queries and form or rationale steps keep separate slots.
 */
package dependencies

import android.content.Context
import android.content.Intent
import com.alrofen.gdpr.lib.ui.ConsentActivity
import consent.ConsentStatusProvider
import consent.ConsentStatusProvider.ConsentStatus
import kotlinx.coroutines.suspendCancellableCoroutine
import result.ParseResult
import result.ParseSuccess
import kotlin.coroutines.resume

/**
 * Each step starts ConsentActivity, which answers through getResult() (current status) or
 * parseResult() (form, rationale); a callback is handed out once, so a late second answer finds
 * nothing.
 */
class ConsentProvider(private val context: Context) : ConsentStatusProvider {
    fun interface Callback {
        fun onResult(result: ParseResult<ConsentStatus, String>)
    }

    /**
     * There is one slot per kind, so a later step of the same kind replaces a callback still
     * waiting.
     */
    private var statusCallback: Callback? = null
    private var stepCallback: Callback? = null

    /**
     * also returns the held callback and then clears the slot, so a second call gets null; handing
     * the callback out once keeps resume to a single call, since resuming a continuation twice
     * throws.
     */
    fun getResult(): Callback? = statusCallback.also { statusCallback = null }

    fun parseResult(): Callback? = stepCallback.also { stepCallback = null }

    /** The user refused consent after the rationale: ads stay off. */
    fun refuse() {
        // Does nothing when no step is waiting.
        parseResult()?.onResult(ParseSuccess(ConsentStatus.AdsDisabled))
    }

    override suspend fun currentStatus(): ParseResult<ConsentStatus, String> =
        suspendCancellableCoroutine { continuation ->
            statusCallback = Callback { continuation.resume(it) }
            // The callback is stored before the activity starts, so any answer can find it.
            ConsentActivity.startCurrentStatus(context)
        }

    override suspend fun showConsentForm(): ParseResult<ConsentStatus, String> =
        suspendCancellableCoroutine { continuation ->
            stepCallback = Callback { continuation.resume(it) }
            ConsentActivity.startConsentForm(context)
        }

    override suspend fun showConsentRationale(): ParseResult<ConsentStatus, String> =
        suspendCancellableCoroutine { continuation ->
            stepCallback = Callback { continuation.resume(it) }
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and the extra
            // selects the rationale.
            context.startActivity(
                Intent(context, ConsentActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("EXTRA_SHOW_CONSENT_RATIONALE", true)
            )
        }
}
