// Stand-in for Google's User Messaging Platform, the consent SDK (not served): UserMessagingPlatform
// the entry point, ConsentInformation, ConsentRequestParameters, ConsentForm and FormError. Only the
// members the code calls. An update answers on the main thread: consent not required where the
// consent rules do not apply, else obtained once a TC string is stored (the form's platform stores
// them in the default SharedPreferences), else required.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager

/** A form or update error: its code and message. */
class FormError(val errorCode: Int, val message: String)

/** Request parameters. */
class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false
        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder = apply { this.underAge = underAge }
        fun build(): ConsentRequestParameters = ConsentRequestParameters(underAge)
    }
}

/** The consent information: the status found by the last update. */
class ConsentInformation internal constructor() {
    private var status = ConsentStatus.UNKNOWN

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun getConsentStatus(): Int = status

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: () -> Unit,
        onFailure: (FormError) -> Unit
    ) {
        // The request parameters, the under-age tag included, are never read here.
        UserMessagingPlatform.main.postDelayed({
            val error = UserMessagingPlatform.updateError
            if (error != null) {
                onFailure(error)
            } else {
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                status = when {
                    !UserMessagingPlatform.consentRulesApply -> ConsentStatus.NOT_REQUIRED
                    prefs.getString("IABTCF_TCString", null) != null -> ConsentStatus.OBTAINED
                    else -> ConsentStatus.REQUIRED
                }
                onSuccess()
            }
        }, UserMessagingPlatform.updateMillis)
    }
}

/** The consent form: a dialog; closing it reports no error. */
class ConsentForm internal constructor() {
    fun show(activity: Activity, onDismissed: (FormError?) -> Unit) {
        // The dialog records no choice and stores no TC string, so the next update still finds
        // REQUIRED; Google's form stores the consent it gets as IAB TCF values in the default
        // SharedPreferences.
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismissed(null) }
            .show()
    }
}

/** The entry point, and the stand-in's settings. */
object UserMessagingPlatform {
    internal val main = Handler(Looper.getMainLooper())
    private var information: ConsentInformation? = null

    /** Whether the consent rules apply where the device is (the app's market: yes). */
    var consentRulesApply = true
    /** When set, updates fail with it. */
    var updateError: FormError? = null
    /** How long an update takes to answer. */
    var updateMillis = 0L

    fun getConsentInformation(context: Context): ConsentInformation =
        information ?: ConsentInformation().also { information = it }

    fun loadConsentForm(context: Context, onLoaded: (ConsentForm) -> Unit, onFailure: (FormError) -> Unit) {
        // Loading never fails here.
        main.post { onLoaded(ConsentForm()) }
    }
}
