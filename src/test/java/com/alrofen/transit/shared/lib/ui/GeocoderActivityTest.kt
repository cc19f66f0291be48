/*
 * Runs the geocoder provider's place search end to end. The provider starts GeocoderActivity, that
 * activity starts the Places autocomplete screen, and the test answers the screen with a name, an
 * empty name or a cancel. For each outcome the suspended search must wait for the answer, then
 * resume with a place only on success, and the host activity must finish.
 */
package com.alrofen.transit.shared.lib.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import providers.GeocoderProvider
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class GeocoderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Uses the main dispatcher, so the search coroutine runs only when the main looper is idled.
     * The scope is cancelled after each test so no search outlives it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() = AppStart.start()

    @After
    fun tearDown() = scope.cancel()

    /** The place search screen GeocoderActivity started, answered with [name] typed in. */
    private fun answerSearch(host: GeocoderActivity, name: String?): Int {
        // The autocomplete request that the host started for a result; answering it is what lets
        // the host finish.
        val request = shadowOf(host).nextStartedActivityForResult
        if (name == null) {
            // A null name stands for the user backing out: the host receives a cancel with no
            // data.
            shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
            return Activity.RESULT_CANCELED
        }
        // The test reads the form's content as a group whose first child is the text field and
        // whose second child is the search button.
        val form = Robolectric.buildActivity(AutocompleteActivity::class.java, request.intent).setup().get()
        val content = form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(0) as EditText).setText(name)
        (content.getChildAt(1) as Button).performClick()
        // Whatever result the form set is handed back to the host, and its code is returned so the
        // caller can check it.
        shadowOf(host).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        return shadowOf(form).resultCode
    }

    @Test
    fun everyAutocompleteOutcomeReachesTheProviderWithItsPlaceAndClosesTheHost() {
        val provider = GlobalContext.get().get<GeocoderProvider>()
        // A real name succeeds, an empty one yields the autocomplete error code, and null cancels.
        val outcomes = mapOf("Madrid" to Activity.RESULT_OK, "" to AutocompleteActivity.RESULT_ERROR, null to Activity.RESULT_CANCELED)
        for ((name, code) in outcomes) {
            var finished = false
            var place: Place? = null
            // The coroutine records when it completes, so the asserts can tell a search that is
            // still waiting from one that has ended.
            scope.launch { place = provider.searchPlace(); finished = true }
            ShadowLooper.idleMainLooper()
            // The provider's first step is starting GeocoderActivity, and that intent is what
            // builds the host.
            val host = Robolectric.buildActivity(GeocoderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            ShadowLooper.idleMainLooper()
            assertFalse("search \"$name\" ended before the autocomplete answered", finished)

            assertEquals(code, answerSearch(host, name))
            ShadowLooper.idleMainLooper()
            assertTrue("search \"$name\" did not reach the provider", finished)
            // The place name is expected only on success; an error or a cancel resumes the search
            // with no place.
            assertEquals(name.takeIf { code == Activity.RESULT_OK }, place?.name)
            assertTrue(host.isFinishing)
        }
    }
}
