/*
 * Drives the daily notification screen: its weekday buttons, which save the chosen days to the
 * preferences store and dim unchosen ones, and its notification permission card. The permission
 * flow is played through by hand. The grant button starts PermissionsActivity, whose system
 * request is answered with a chosen result. The screen then either hides the card or shows a
 * denial message whose action opens the app's settings. Every screen is opened after AppStart has
 * run, and the main looper is idled after each action so that posted UI work is done before the
 * checks.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrofen.preciodelaluzhoy.R
import com.alrofen.transit.shared.lib.ui.PermissionsActivity
import model.DayOfWeekEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import repository.PreferencesStore
import testing.AppStart
import testing.PricesServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DailyNotificationActivityTest {
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, because Koin is only started in setUp, after the fields
     * are set.
     */
    private val store get() = GlobalContext.get().get<PreferencesStore>()
    private lateinit var screen: ActivityController<DailyNotificationActivity>
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        AppStart.start()
    }

    @After
    fun tearDown() = server.close()

    private fun open() {
        // setup() runs create, start and resume. The idle that follows runs anything those steps
        // posted.
        screen = Robolectric.buildActivity(DailyNotificationActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
    }

    private fun view(id: Int) = activity.findViewById<View>(id)

    /**
     * Walks the view tree depth first and gathers the text of every TextView, including a shown
     * snackbar's.
     */
    private fun texts(view: View = activity.window.decorView): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Answers the system request that PermissionsActivity makes for the grant button. */
    private fun answerPermissionRequest(result: Int) {
        view(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        // The started intent is replayed into a real PermissionsActivity, whose shadow records the
        // permission request it made.
        val host = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val asked = shadowOf(host).lastRequestedPermission
        // Granting in the shadow application before the result arrives makes later permission
        // checks agree with the answer given.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        ShadowLooper.idleMainLooper()
        // Each nextStartedActivity call removes one intent, so this loop drains the rest. Later
        // checks then see only intents started afterwards.
        while (shadowOf(app).nextStartedActivity != null) Unit // the system request's own intent
    }

    @Test
    fun togglingADaySavesItAndDimsItsButton() {
        // Only Sunday is stored. Monday has no entry and still shows at full alpha, so a day
        // missing from the map counts as chosen.
        store.saveWeekdaySelection(hashMapOf(DayOfWeekEnum.SUNDAY to false))
        open()
        assertEquals("Notificación diaria", activity.supportActionBar?.title)
        assertEquals(0.3f, view(R.id.daily_notification_button_7).alpha)
        assertEquals(1f, view(R.id.daily_notification_button_1).alpha)

        // Button 1 is Monday and button 7 is Sunday. Each click flips that day's saved value and
        // moves its alpha between 1 and 0.3.
        view(R.id.daily_notification_button_1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(false, store.getWeekdaySelection()[DayOfWeekEnum.MONDAY])
        assertEquals(0.3f, view(R.id.daily_notification_button_1).alpha)

        view(R.id.daily_notification_button_7).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, store.getWeekdaySelection()[DayOfWeekEnum.SUNDAY])
        assertEquals(1f, view(R.id.daily_notification_button_7).alpha)
    }

    @Test
    fun grantingThePermissionHidesItsCard() {
        open()
        // No permission has been granted yet, so the card shows on opening.
        assertEquals(View.VISIBLE, view(R.id.secondaryCard).visibility)
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED)
        assertEquals(View.GONE, view(R.id.secondaryCard).visibility)
    }

    @Test
    fun aGrantedPermissionShowsNoCard() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        open()
        assertEquals(View.GONE, view(R.id.secondaryCard).visibility)
    }

    @Test
    fun aDenialSaysSoAndItsActionOpensTheSettingsOnce() {
        open()
        answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(View.VISIBLE, view(R.id.secondaryCard).visibility)
        // Counting exact matches checks that the denial text appears exactly once on screen.
        assertEquals(1, texts().count { it == "Permiso de notificaciones denegado" })

        // The shown snackbar's action opens the app's details settings, addressed by a package
        // URI.
        view(com.google.android.material.R.id.snackbar_action).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.alrofen.preciodelaluzhoy", settings.dataString)

        // Granted in the settings; back from them: the card goes, neither the settings nor the denial come again.
        screen.pause().stop()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        screen.restart().start().resume()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, texts().count { it == "Permiso de notificaciones denegado" })
        assertEquals(View.GONE, view(R.id.secondaryCard).visibility)
    }
}
