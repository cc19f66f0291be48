/*
 * Tests the two GDPR screens through the app's LegalModule graph. The notice provider's showNotice
 * starts GdprAskActivity, whose notice dialog keeps its primary button disabled until the opt-in
 * box is ticked; clicking the button ends showNotice and finishes the activity. The settings
 * screen starts ConsentActivity to learn the status in force and shows it as its subtitle. Its
 * accept button starts a screen that asks for the consent form.
 */
package com.alrofen.gdpr.lib.ui

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alrofen.preciodelaluzhoy.R
import consent.GdprNoticeProvider
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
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
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GdprAskActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin { androidContext(app); modules(LegalModule.module()) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun closingTheNoticeReachesTheProviderOnceTheUserTicksIt() {
        val provider = getKoin().get<GdprNoticeProvider>(named("GDPR_REMOTE_PROVIDER"))
        // Main.immediate starts GdprAskActivity before the next line reads the started intent.
        val closed = CoroutineScope(Dispatchers.Main.immediate).async { provider.showNotice() }
        val activity = Robolectric.buildActivity(GdprAskActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val notice = activity.supportFragmentManager.findFragmentByTag("gdprNotice") as DialogFragment
        val sheet = notice.requireView()
        val button = sheet.findViewById<Button>(R.id.primaryButton)
        assertFalse(button.isEnabled)
        sheet.findViewById<CheckBox>(R.id.optInCheckBox).isChecked = true
        button.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(closed.isCompleted)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSettingsScreenShowsTheStatusInForce() {
        // The static UserMessagingPlatform fields are set here because this class's setUp leaves
        // them as earlier tests left them.
        UserMessagingPlatform.consentRulesApply = false
        UserMessagingPlatform.updateError = null
        UserMessagingPlatform.updateMillis = 0
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GdprSettingsActivity3.start(host)
        val settings = Robolectric.buildActivity(GdprSettingsActivity3::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The settings screen's status request starts ConsentActivity, which is built here so it
        // can answer; since the rules don't apply, the subtitle gets the not-required text.
        Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.gdpr_status_not_required), settings.findViewById<TextView>(R.id.subtitleText).text)
        settings.findViewById<Button>(R.id.acceptButton).performClick()
        // Accepting starts an activity with EXTRA_SHOW_CONSENT_FORM set to true.
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("EXTRA_SHOW_CONSENT_FORM", false))
    }
}
