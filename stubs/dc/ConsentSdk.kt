// Stand-in for the consent SDK (not served), under the minified names the code uses: f_2 the entry
// point, c_2 the consent information, d_2 the request parameters and their builder a_2, b_2 the
// consent form, e_2 a form error. Only the members the code calls. An update answers on the main
// thread: consent not required where the consent rules do not apply, else obtained once a TC string
// is stored (the form's platform stores them in the default SharedPreferences), else required.
@file:Suppress("ClassName")

package dc

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager

/** A form or update error: its code and message. */
class e_2(private val code: Int, private val message: String) {
    fun a(): Int = code
    fun b(): String = message
}

/** Request parameters. */
class d_2 private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class a_2 {
        private var underAge = false
        fun b(underAge: Boolean): a_2 = apply { this.underAge = underAge }
        fun a(): d_2 = d_2(underAge)
    }
}

/** The consent information: the status found by the last update. */
class c_2 internal constructor() {
    private var status = UNKNOWN

    fun getConsentStatus(): Int = status

    fun requestConsentInfoUpdate(activity: Activity, params: d_2, onSuccess: () -> Unit, onFailure: (e_2) -> Unit) {
        f_2.main.postDelayed({
            val error = f_2.updateError
            if (error != null) {
                onFailure(error)
            } else {
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                status = when {
                    !f_2.consentRulesApply -> NOT_REQUIRED
                    prefs.getString("IABTCF_TCString", null) != null -> OBTAINED
                    else -> REQUIRED
                }
                onSuccess()
            }
        }, f_2.updateMillis)
    }

    companion object {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

/** The consent form: a dialog; closing it reports no error. */
class b_2 internal constructor() {
    fun show(activity: Activity, onDismissed: (e_2?) -> Unit) {
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismissed(null) }
            .show()
    }
}

/** The entry point, and the stand-in's settings. */
object f_2 {
    internal val main = Handler(Looper.getMainLooper())
    private var information: c_2? = null

    /** Whether the consent rules apply where the device is (the app's market: yes). */
    var consentRulesApply = true
    /** When set, updates fail with it. */
    var updateError: e_2? = null
    /** How long an update takes to answer. */
    var updateMillis = 0L

    fun a(context: Context): c_2 =
        information ?: c_2().also { information = it }

    fun b(context: Context, onLoaded: (b_2) -> Unit, onFailure: (e_2) -> Unit) {
        main.post { onLoaded(b_2()) }
    }
}
