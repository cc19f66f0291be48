/*
 * Tests ConsentStatusProvider's round trips through ConsentActivity: each call starts the
 * activity, which answers the waiting call and finishes. UserMessagingPlatform's static fields
 * control whether consent rules apply, whether the update fails and how long it takes, and they
 * are reset before each test. The IAB TCF strings stored in default shared preferences decide
 * which ads status an obtained consent gives. Koin is started with LegalModule before each test
 * and stopped after it.
 */
package com.alrofen.gdpr.lib.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import consent.ConsentStatusProvider
import consent.ConsentStatusProvider.ConsentStatus
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import legal.LegalModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val provider get() = getKoin().get<ConsentStatusProvider>()

    @Before
    fun setUp() {
        startKoin { androidContext(app); modules(LegalModule.module()) }
        UserMessagingPlatform.consentRulesApply = true
        UserMessagingPlatform.updateError = null
        UserMessagingPlatform.updateMillis = 0
    }

    @After
    fun tearDown() = stopKoin()

    /** Runs one consent step as the app does: the provider starts ConsentActivity, which answers. */
    private fun step(call: suspend ConsentStatusProvider.() -> ParseResult<ConsentStatus, String>): Pair<Deferred<ParseResult<ConsentStatus, String>>, Activity> {
        // Main.immediate runs the call at once until it suspends, so the activity start is already
        // recorded when nextStartedActivity is read.
        val result = CoroutineScope(Dispatchers.Main.immediate).async { provider.call() }
        val intent = shadowOf(app).nextStartedActivity
        // Robolectric records started activities without launching them, so the test builds
        // ConsentActivity from the intent itself.
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return result to activity
    }

    private fun currentStatus() = step { currentStatus() }.let { (result, activity) ->
        assertTrue(activity.isFinishing)
        // getCompleted throws if the call hasn't answered yet, so a step that never completes
        // fails here.
        @Suppress("OPT_IN_USAGE") result.getCompleted()
    }

    private fun storeTcf(purposes: String, purposeLi: String = "", vendorConsent: Boolean = true, vendorLi: Boolean = false) {
        // 755 characters long, with only the last one set to 1.
        val vendor755 = "0".repeat(754) + "1"
        // clear() drops an earlier test's strings, and commit() writes them before the provider
        // reads.
        prefs.edit().clear()
            .putString("IABTCF_TCString", "tc")
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_PurposeLegitimateInterests", purposeLi)
            .putString("IABTCF_VendorConsents", if (vendorConsent) vendor755 else "")
            .putString("IABTCF_VendorLegitimateInterests", if (vendorLi) vendor755 else "")
            .commit()
    }

    @Test
    fun statusFollowsTheConsentInformationAnswer() {
        prefs.edit().clear().commit()
        UserMessagingPlatform.consentRulesApply = false
        // Gives NotRequired when the rules don't apply and Required when they do and no TCF string
        // is stored; an update error becomes a failure with its code and message, here Error: 2
        // offline.
        assertEquals(ParseSuccess(ConsentStatus.NotRequired), currentStatus())
        UserMessagingPlatform.consentRulesApply = true
        assertEquals(ParseSuccess(ConsentStatus.Required), currentStatus())
        UserMessagingPlatform.updateError = FormError(2, "offline")
        assertEquals(ParseFailure("Error: 2 offline"), currentStatus())
    }

    @Test
    fun obtainedConsentIsReadFromTheStoredTcfStrings() {
        storeTcf("1111111111")
        assertEquals(ParseSuccess(ConsentStatus.PersonalizedAds), currentStatus())
        // purpose 1 by consent, 2, 7, 9 and 10 by legitimate interest, no purpose 3 or 4
        storeTcf("1000000000", purposeLi = "0100001011", vendorLi = true)
        assertEquals(ParseSuccess(ConsentStatus.NonPersonalizedAds), currentStatus())
        // Every purpose consented but no vendor consent or legitimate interest gives AdsDisabled.
        storeTcf("1111111111", vendorConsent = false)
        assertEquals(ParseSuccess(ConsentStatus.AdsDisabled), currentStatus())
    }

    @Test
    fun anUpdateSlowerThanFiveSecondsEndsInATimeoutAndItsLateAnswerIsDropped() {
        prefs.edit().clear().commit()
        UserMessagingPlatform.updateMillis = 8000
        val (result, activity) = step { currentStatus() }
        // The update takes 8000 ms: at 4900 ms nothing has answered, and by 5100 ms the
        // five-second limit has ended the call in a timeout.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        assertFalse(result.isCompleted)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(ParseFailure("Error: Timeout"), @Suppress("OPT_IN_USAGE") result.getCompleted())
        assertTrue(activity.isFinishing)
        // Running past 8000 ms lets the late update answer arrive after the result has already
        // been given.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    @Test
    fun theClosedFormReportsTheStatusItLeftAndTheRationaleEndsRefused() {
        storeTcf("1111111111")
        val (form, formActivity) = step { showConsentForm() }
        assertFalse(form.isCompleted)
        // Dismissing the form ends the call with the status the stored strings give, which is
        // PersonalizedAds here.
        ShadowDialog.getLatestDialog().dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(ParseSuccess(ConsentStatus.PersonalizedAds), @Suppress("OPT_IN_USAGE") form.getCompleted())
        assertTrue(formActivity.isFinishing)

        val (rationale, rationaleActivity) = step { showConsentRationale() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The rationale's positive button ends the call in AdsDisabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ParseSuccess(ConsentStatus.AdsDisabled), @Suppress("OPT_IN_USAGE") rationale.getCompleted())
        assertTrue(rationaleActivity.isFinishing)
    }
}
