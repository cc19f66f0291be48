/*
 * Drives the settings fragment inside a plain FragmentActivity, with a local prices server and the
 * test auth instance, and checks two things: the account header's visibility as the user signs in
 * and out, and the intent or event that each menu item produces. Every test starts from a
 * signed-out user and a freshly started app. Each step that changes state is followed by idling
 * the main looper, so posted work lands before the asserts read the views.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alrofen.gdpr.lib.ui.GdprSettingsActivity3
import com.alrofen.preciodelaluzhoy.R
import com.alrofen.preciodelaluzhoy.databinding.FragmentSettingsBinding
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppStart
import testing.PricesServer
import viewmodel.ActionViewModel

/** The Settings tab as the app builds it: the account header and each menu item's action. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Built before setUp, so its constructor has already pointed the prices provider at this
     * server by the time the app starts; it is closed after each test.
     */
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()
    private val auth = FirebaseAuth.getInstance()
    private lateinit var host: FragmentActivity
    private lateinit var binding: FragmentSettingsBinding

    @Before
    fun setUp() {
        // Signs out before the app starts, so the header's first state is the signed-out one
        // whatever a previous test left on the shared auth instance.
        auth.signOut()
        AppStart.start()
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously. The
        // idle then lets its first observers deliver before the binding is read.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SettingsFragment.create()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        binding = fragment.binding
    }

    @After
    fun tearDown() = server.close()

    /** Which header views show: avatar, name, email, progress, sign-in button, explanation. */
    private fun header() = with(binding.accountHeader) {
        // Gives six booleans in a fixed order, and the tests compare whole lists, so adding or
        // reordering views here means changing every expected list.
        listOf(avatarImage, nameText, emailText, progressIndicator, signInButton, subtitleText).map { it.visibility == View.VISIBLE }
    }

    private fun select(itemId: Int): Intent? {
        // Fires the item as if it were tapped, then idles so that any started activity is
        // recorded. Returns null when the item started nothing, which the account test relies on.
        binding.navigationView.menu.performIdentifierAction(itemId, 0)
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the intent it returns, so each call sees only what that one
        // selection started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theHeaderFollowsSignInAndSignOut() {
        // Signed out, only the sign-in button and the explanation show; signed in, the avatar,
        // name and email show. The progress indicator shows only while a sign-in is pending.
        val signedOut = listOf(false, false, false, false, true, true)
        val signedIn = listOf(true, true, true, false, false, false)
        assertEquals(signedOut, header())
        // The sign-in button hands on the clicks of the button it holds.
        binding.accountHeader.signInButton.getChildAt(0).performClick()
        // Right after the click, before the looper runs, the progress indicator is the only
        // visible view.
        assertEquals(listOf(false, false, false, true, false, false), header())
        ShadowLooper.idleMainLooper()
        assertEquals(signedIn, header())
        // The header's sign-in button signs the user in anonymously.
        assertTrue(auth.currentUser!!.isAnonymous)

        // Switching to a named user keeps the signed-in layout and fills the name and email from
        // that user.
        auth.signIn(FirebaseUser("user-2", "Ana", "ana@example.com"))
        ShadowLooper.idleMainLooper()
        assertEquals(signedIn, header())
        assertEquals("Ana", binding.accountHeader.nameText.text.toString())
        assertEquals("ana@example.com", binding.accountHeader.emailText.text.toString())

        // A click on the avatar signs the user out and brings back the signed-out header.
        binding.avatarImage.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(auth.currentUser)
        assertEquals(signedOut, header())
    }

    @Test
    fun eachMenuItemLeadsToItsScreen() {
        assertEquals("1.6.8.gab61", binding.versionText.text.toString())
        // These three items only start an activity, so each is checked by the class name of the
        // started component.
        mapOf(
            R.id.menu_item_energy to EnergyActivity::class.java,
            R.id.menu_item_notifications to DailyNotificationActivity::class.java,
            R.id.menu_item_privacy to GdprSettingsActivity3::class.java,
        ).forEach { (item, screen) -> assertEquals(screen.name, select(item)!!.component!!.className) }

        val licenses = select(R.id.menu_item_licenses)!!
        assertEquals(OssLicensesMenuActivity::class.java.name, licenses.component!!.className)
        // Starting the licenses screen with the received intent checks that its title comes from
        // the app's licenses title string.
        val licensesScreen = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licenses).setup().get()
        assertEquals(app.getString(R.string.licenses_title), licensesScreen.title)

        val website = select(R.id.menu_item_rate)!!
        // Rate opens a view intent on a fixed web address; comparing a pair checks the action and
        // the data in one assert.
        assertEquals(Intent.ACTION_VIEW to "https://www.app-maker.example", website.action to website.dataString)

        val chooser = select(R.id.menu_item_feedback)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the mail intent in EXTRA_INTENT. The untyped getter is deprecated on
        // newer API levels, which is why the warning is suppressed.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Decoded because the subject and the body lines travel URL-encoded inside the mailto
        // data.
        val mailto = Uri.decode(mail.dataString)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mailto, mailto.startsWith("mailto:" + app.getString(R.string.feedback_email)))
        // The decoded mailto must carry the subject, the device model, the SDK level and the app's
        // version code and name. Each one is searched for anywhere in the string.
        listOf(app.getString(R.string.feedback_subject), "Model= " + Build.MODEL, "SDK INT= " + Build.VERSION.SDK_INT,
            "App Version Code= 1", "App Version Name= 1.6.8.gab61")
            .forEach { assertTrue(it, it in mailto) }
    }

    @Test
    fun theAccountItemAsksToSignInOrSyncs() {
        // Signed out, the account item starts no screen and instead shows a snackbar asking the
        // user to sign in; the snackbar is found by walking the decor view's texts.
        assertNull(select(R.id.menu_item_account))
        assertTrue(app.getString(R.string.settings_snackbar_message) in host.window.decorView.texts())

        // Once a user is signed in, the same item starts no screen but posts a sync start event on
        // the activity's ActionViewModel.
        auth.signIn(FirebaseUser("user-1"))
        ShadowLooper.idleMainLooper()
        select(R.id.menu_item_account)
        assertEquals(ActionViewModel.Event.Sync.Start, host.getViewModel<ActionViewModel>().events.value!!.content)
    }

    /**
     * Collects texts depth first, including those of hidden views; views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
