/*
 * Checks the energy information screen in both its views and Compose forms, and the Compose fares
 * tab that links to it. Compose content has no child views to query, so the helpers walk the view
 * tree to each Compose root and read its merged semantics nodes. They use those nodes' texts and
 * click actions as a user would see and press them. The main looper is idled before reading and
 * after clicking so that recomposition has taken place.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.R as AndroidR
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.alrofen.preciodelaluzhoy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The energy screen as views and as Compose, and the Compose fares tab that opens it. */
@RunWith(RobolectricTestRunner::class)
class EnergyScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stops at each Compose root it meets, since that content exists only as semantics, and
     * otherwise descends into child views. With merging enabled, the texts of merged descendants
     * are gathered into their parent node.
     */
    private fun View.composeNodes(): List<SemanticsNode> = when (this) {
        is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeNodes() }
        else -> emptyList()
    }

    private fun View.composeTexts(): List<String> {
        ShadowLooper.idleMainLooper()
        // Nodes without text add nothing, so the list holds only the shown texts, in node order.
        return composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    private fun View.click(label: String? = null) {
        // With no label, the first clickable node is taken. first throws if no node matches.
        val node = composeNodes().first {
            SemanticsActions.OnClick in it.config &&
                (label == null || it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label })
        }
        // Invokes the stored click lambda directly, as a tap would. The idle afterwards lets its
        // effects, such as finishing, happen.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theViewsScreenShowsTheUnitsAndUpClosesIt() {
        val activity = Robolectric.buildActivity(EnergyActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.energy_title), activity.supportActionBar!!.title)
        assertEquals(app.getString(R.string.energy_units_label), activity.findViewById<TextView>(R.id.energy_units_text_2).text)
        assertEquals(app.getString(R.string.energy_units_value), activity.findViewById<TextView>(R.id.energy_units_text_3).text)
        assertEquals(app.getString(R.string.energy_units_description), activity.findViewById<TextView>(R.id.energy_units_text_1).text)
        assertFalse(activity.isFinishing)
        // Pressing the home menu item stands for the Up arrow.
        shadowOf(activity).clickMenuItem(AndroidR.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theComposeScreenShowsTitleAndItemsAndTheArrowClosesIt() {
        val activity = Robolectric.buildActivity(EnergyActivityCompose::class.java).setup().get()
        val root = activity.window.decorView
        val expected = listOf(
            R.string.energy_title,
            R.string.energy_first_item_title, R.string.energy_first_item_description,
            R.string.energy_second_item_title, R.string.energy_second_item_description,
            R.string.energy_third_item_title, R.string.energy_third_item_description,
        ).map { app.getString(it) }
        // The whole list must match in order, so any extra or reordered text fails the test.
        assertEquals(expected, root.composeTexts())
        assertFalse(activity.isFinishing)
        // Clicking without a label takes the first clickable node, here the arrow that closes the
        // screen.
        root.click()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFaresTabShowsItsTextAndItsActionOpensTheEnergyScreen() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the tab synchronously, so its Compose content exists before the texts are
        // read.
        host.supportFragmentManager.beginTransaction().add(AndroidR.id.content, FaresComposeFragment.create()).commitNow()
        val root = host.window.decorView
        assertTrue(app.getString(R.string.fares_info) in root.composeTexts())
        root.click(app.getString(R.string.fares_energy_action))
        // The click only starts an intent. The shadow records it, and its component names the
        // views version of the energy screen.
        assertEquals(EnergyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
