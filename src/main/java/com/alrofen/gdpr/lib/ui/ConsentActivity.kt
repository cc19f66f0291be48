/*
 * Runs the Google User Messaging Platform consent flow in an activity that lets touches pass
 * through, reports the outcome to a ConsentProvider from Koin, then finishes. onCreate picks one
 * of three modes from intent extras. One queries the current consent status under a five-second
 * timeout, one requests a consent info update and then shows the consent form, and one shows a
 * rationale dialog that records a refusal. The status path reports through getResult() and the
 * form path through parseResult(), as ParseSuccess with a ConsentStatus or ParseFailure with an
 * error text. When consent has been obtained, the final status comes from the IAB TCF strings held
 * in default SharedPreferences.
 */
package com.alrofen.gdpr.lib.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alrofen.transit.shared.mvp.domain.entities.contracts.ISharedOpenAppAdExcludedActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import analytics.AnalyticsTracker
import common.CommonStrings
import consent.ConsentStatusProvider
import dependencies.ConsentProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.getKoin
import result.ParseFailure
import result.ParseSuccess
import strings.ConsentStrings
import java.util.concurrent.CancellationException

class ConsentActivity : AppCompatActivity() , ISharedOpenAppAdExcludedActivity {

    /**
     * Assigned in onCreate before either consent path runs; because it is lateinit, any read
     * before that throws.
     */
    private lateinit var consentInformation: ConsentInformation

    /**
     * Koin resolves this as ConsentStatusProvider, and each use casts it to ConsentProvider to
     * reach the result callbacks and refuse().
     */
    private val consentProvider by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
       getKoin().get<ConsentStatusProvider>(ConsentStatusProvider::class, null, null)
    }

    /**
     * Default SharedPreferences, where the IABTCF_* keys read below are expected to be stored.
     */
    private val sharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }


    /**
     * Purpose 1 must have consent, and so must the vendor bit. Each of purposes 2, 7, 9 and 10
     * must pass through either consent or legitimate interest. With no TC string stored it returns
     * false at once. A missing purpose or vendor string falls back to empty, which fails every bit
     * check.
     */
    private fun hasNonPersonalizedConsent(prefs: SharedPreferences): Boolean {
        val consent = prefs.getString("IABTCF_TCString", null) ?: return false
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterest =
            prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        // The same bit position is read from both the vendor consent string and the vendor
        // legitimate-interest string.
        val vendorGoogleId = 755

        val hasGoogleVendorConsent = hasConsentBit(vendorConsent, vendorGoogleId)
        val hasGoogleVendorLI = hasConsentBit(vendorLegitimateInterest, vendorGoogleId)

        val googlePurposesToCheck = arrayListOf(1)
        val googleLegitimateInterestPurposesToCheck = arrayListOf(2,7,9,10)
        val hasPurposeConsent = hasConsentForPurposes(googlePurposesToCheck, purposeConsent, hasGoogleVendorConsent)
        val hasPurposeLegitimateInterest = hasLegitimateInterestFor(googleLegitimateInterestPurposesToCheck, purposeConsent, purposeLegitimateInterest, hasGoogleVendorConsent, hasGoogleVendorLI)
        return hasPurposeConsent && hasPurposeLegitimateInterest
    }

    /**
     * Same checks as hasNonPersonalizedConsent, except that purposes 1, 3 and 4 all need consent,
     * so a true result here implies a true result there.
     */
    private fun hasPersonalizedConsent(prefs: SharedPreferences): Boolean {
        val consent = prefs.getString("IABTCF_TCString", null) ?: return false
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterest =
            prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val vendorGoogleId = 755

        val hasGoogleVendorConsent = hasConsentBit(vendorConsent, vendorGoogleId)
        val hasGoogleVendorLI = hasConsentBit(vendorLegitimateInterest, vendorGoogleId)

        val googlePurposesToCheck = arrayListOf(1,3,4)
        val googleLegitimateInterestPurposesToCheck = arrayListOf(2,7,9,10)
        val hasPurposeConsent = hasConsentForPurposes(googlePurposesToCheck, purposeConsent, hasGoogleVendorConsent)
        val hasPurposeLegitimateInterest = hasLegitimateInterestFor(googleLegitimateInterestPurposesToCheck, purposeConsent, purposeLegitimateInterest, hasGoogleVendorConsent, hasGoogleVendorLI)
        return hasPurposeConsent && hasPurposeLegitimateInterest
    }

    /**
     * Reads a 1-based position from a string of '0' and '1' characters. With input "1011", index 3
     * checks input[2] == '1' and returns true. Index 5 exceeds the length of 4 and returns false,
     * as a null input does.
     */
    private fun hasConsentBit(input: String?, index: Int): Boolean {
        return input != null && input.length >= index && input[index - 1] == '1'
    }

    /**
     * Every listed purpose bit must be '1', and the first one missing is logged and ends the check
     * with false. Only after all of them pass does the vendor consent flag decide the result, so
     * an empty list returns hasVendorConsent alone.
     */
    private fun hasConsentForPurposes(
        indexes: ArrayList<Int>,
        purposeConsent: String?,
        hasVendorConsent: Boolean
    ): Boolean {
        indexes.forEach { i ->
            if (!hasConsentBit(purposeConsent, i)) {
                AppLogger.d("hasConsentFor: denied for purpose #$i")
                return false
            }
        }
        return hasVendorConsent
    }

    /**
     * A purpose passes when its legitimate-interest bit is set and the vendor has legitimate
     * interest, or when its consent bit is set and the vendor has consent. For purpose 2 with
     * purpose LI "01" and vendor LI true, it passes even if purpose consent is "10". The first
     * purpose that fails both tests returns false.
     */
    private fun hasLegitimateInterestFor(
        indexes: ArrayList<Int>,
        purposeConsent: String?,
        purposeLegitimateInterest: String?,
        hasVendorConsent: Boolean,
        hasVendorLegitimateInterest: Boolean
    ): Boolean {
        indexes.forEach { i ->
            val legitInterestAllowed = hasConsentBit(purposeLegitimateInterest, i) && hasVendorLegitimateInterest
            val consentAllowed = hasConsentBit(purposeConsent, i) && hasVendorConsent
            if (!legitInterestAllowed && !consentAllowed) {
                AppLogger.d("hasConsentOrLegitimateInterestFor: denied for #$i")
                return false
            }
        }
        return true
    }

    /**
     * No TC string means Required. Otherwise the stricter personalized check runs first and the
     * non-personalized one second, and failing both gives AdsDisabled.
     */
    private fun resolveConsentStatus(sharedPreferences: SharedPreferences) : ConsentStatusProvider.ConsentStatus {
        val tc = sharedPreferences.getString("IABTCF_TCString", null)
        if (tc == null) {
            return ConsentStatusProvider.ConsentStatus.Required
        }

        return when {
            hasPersonalizedConsent(sharedPreferences) -> ConsentStatusProvider.ConsentStatus.PersonalizedAds
            hasNonPersonalizedConsent(sharedPreferences) ->
                ConsentStatusProvider.ConsentStatus.NonPersonalizedAds
            else -> ConsentStatusProvider.ConsentStatus.AdsDisabled
        }
    }

    /**
     * Called only after a successful info update. A loaded form is shown, and a load error is
     * reported as a failure and ends the activity.
     */
    private fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, { form ->
            showLoadedForm(form)
        }, { formError ->
            onConsentFormLoadError(formError)
        })
    }

    /**
     * The callback runs when the form is dismissed, with a non-null error if showing it failed.
     */
    private fun showLoadedForm(form: ConsentForm) {
        form.show(this) { formError ->
            finishWithFormResult(formError)
        }
    }

    /**
     * A form error becomes a ParseFailure carrying its code and message. Otherwise the status is
     * derived again from the TCF keys as they stand after the form closed. Both branches report
     * through parseResult() and then finish.
     */
    private fun finishWithFormResult(formError: FormError?) {
        if (formError != null) {
            (consentProvider as ConsentProvider).parseResult()?.onResult(
                ParseFailure(
                    "Error: ${formError.errorCode} ${formError.message}"
                )
            )
        } else {
            val status = resolveConsentStatus(sharedPreferences)
            (consentProvider as ConsentProvider).parseResult()?.onResult(
                ParseSuccess(
                    status
                )
            )
        }
        finish()
    }

    /**
     * The form could not be loaded; this is logged and then reported as a failure the same way a
     * form error is.
     */
    private fun onConsentFormLoadError(formError: FormError) {
        AppLogger.d("Consent error: ${formError.errorCode} ${formError.message}")
        (consentProvider as ConsentProvider).parseResult()?.onResult(
            ParseFailure(
                "Error: ${formError.errorCode} ${formError.message}"
            )
        )
        finish()
    }

    /**
     * Handles a failure of the consent info update itself, before any form is loaded.
     */
    private fun onConsentInfoUpdateError(formError: FormError) {
        AppLogger.d("Consent error: ${formError.errorCode} ${formError.message}")
        (consentProvider as ConsentProvider).parseResult()?.onResult(
            ParseFailure(
                "Error: ${formError.errorCode} ${formError.message}"
            )
        )
        finish()
    }

    /**
     * In the form path, loadConsentForm is reached only from the success callback of the info
     * update.
     */
    private fun showConsentForm(params: ConsentRequestParameters, information: ConsentInformation) {
        information.requestConsentInfoUpdate(
            this,
            params,
            {
                loadConsentForm()
            },
            { formError ->
                onConsentInfoUpdateError(formError)
            })
    }


    /**
     * In the status path, the info update races a 5000 ms timer. Both callbacks cancel the timer,
     * report through getResult() and finish. If the timer completes first, an analytics event is
     * logged and the failure "Error: Timeout" is reported.
     */
    private fun getCurrentConsentStatus(params: ConsentRequestParameters, information: ConsentInformation) {

        lifecycleScope.launch {
            // The timer is a child of lifecycleScope, so destroying the activity cancels it as
            // well.
            val timeOutDeferred = async {
                delay(5000)
            }
            information.requestConsentInfoUpdate(
                this@ConsentActivity,
                params,
                {
                    timeOutDeferred.cancel()
                    val status = information.getConsentStatus()
                    // UNKNOWN is handled like REQUIRED. Only OBTAINED reads the stored TCF
                    // strings, so a stored personalized grant there yields PersonalizedAds.
                    val consentStatus = when (information.getConsentStatus()) {
                        ConsentInformation.ConsentStatus.UNKNOWN -> {
                            ConsentStatusProvider.ConsentStatus.Required
                        }
                        ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                            ConsentStatusProvider.ConsentStatus.NotRequired
                        }
                        ConsentInformation.ConsentStatus.REQUIRED -> {
                            ConsentStatusProvider.ConsentStatus.Required
                        }
                        ConsentInformation.ConsentStatus.OBTAINED -> {
                            resolveConsentStatus(sharedPreferences)
                        }
                        else -> throw IllegalStateException("Unknown consent status: $status")
                    }
                    (consentProvider as ConsentProvider).getResult()?.onResult(ParseSuccess(consentStatus))
                    finish()
                },
                { formError ->
                   timeOutDeferred.cancel()
                    AppLogger.d("Consent error: ${formError.errorCode} ${formError.message}")

                    (consentProvider as ConsentProvider).getResult()?.onResult(ParseFailure("Error: ${formError.errorCode} ${formError.message}"))
                    finish()
                }
            )
            try
            {
                // Once a callback has cancelled the timer, this throws CancellationException and
                // skips the timeout report. Returning normally means 5000 ms passed with no
                // callback.
                timeOutDeferred.await()
                AppLogger.d("Consent error: timeout")
                AnalyticsTracker.logAdsEventEasy("gdpr_init_check_timeout")
                (consentProvider as ConsentProvider).getResult()?.onResult(ParseFailure("Error: Timeout"))
                finish()
            } catch (e: Exception) {
                // Any other exception is also caught here, and nothing is done with it.
                if (e is CancellationException)
                {
                    AppLogger.d("Consent timeout cancelled")
                }
            }

        }




    }


    /**
     * The dialog cannot be cancelled, so its single button is the only way out. That button
     * records a refusal on the provider and finishes the activity.
     */
    private fun showConsentRationale() {
        MaterialAlertDialogBuilder(this)
            .setTitle(ConsentStrings.rationaleTitle)
            .setMessage(ConsentStrings.rationaleMessage)
            .setPositiveButton(CommonStrings.positiveButton)
            {
                    _, _ ->
                (consentProvider as ConsentProvider).refuse()
                finish()
            }
            .setCancelable(false)
            .show()
    }

    companion object {


        /**
         * FLAG_ACTIVITY_NEW_TASK allows a non-activity context, such as the application, to start
         * this activity.
         */
        fun startCurrentStatus(context: Context) {
            val intent = Intent(context, ConsentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("EXTRA_GET_CURRENT_STATUS", true)
            context.startActivity(intent)
        }

        /**
         * Starts the form path, with the same new-task flag as the status starter.
         */
        fun startConsentForm(context: Context) {
            val intent = Intent(context, ConsentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("EXTRA_SHOW_CONSENT_FORM", true)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // This window takes no touch events; touches pass through to whatever lies behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        AppLogger.log("ConsentActivity", "onCreate")

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Every request made from this activity is tagged as not under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The extras are checked in order, and the first one that is true picks the mode and
        // returns, so an intent with several set runs only the first.
        val getCurrentStatus = intent.getBooleanExtra("EXTRA_GET_CURRENT_STATUS", false)
        if (getCurrentStatus) {
            getCurrentConsentStatus(params, consentInformation)
            return;
        }
        val showForm = intent.getBooleanExtra("EXTRA_SHOW_CONSENT_FORM", false)
        if (showForm) {
            showConsentForm(params,consentInformation)
            return;
        }

        val showRationale = intent.getBooleanExtra("EXTRA_SHOW_CONSENT_RATIONALE", false)
        if (showRationale) {
            showConsentRationale()
            return;
        }

        // With no recognised extra set, onCreate throws rather than leaving an empty activity
        // open.
        throw IllegalStateException("ConsentActivity must be started with EXTRA_GET_CURRENT_STATUS or EXTRA_SHOW_CONSENT_FORM")

    }
}
