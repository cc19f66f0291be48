/*
 * Tests the prices tab, hosted on a plain activity, against the test prices server. It covers the
 * chart series, per-hour rows, summary cards, retry after a failed day, fare buttons, area dialog,
 * day navigation with the date picker, and hour alarms. Every screen is built by open, which first
 * loads a clock fixed at a given instant so the fragment sees that time. Loads finish off the main
 * thread, so checks go through await, whose lambdas return null until the wanted state is reached.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.providers.TimeZoneClock
import com.alrofen.preciodelaluzhoy.R
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.AppStart
import testing.await
import testing.PricesServer
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class PricesFragmentTest {
    private val server = PricesServer()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Set up before AppStart and before the screen, so work the app enqueues runs on the test
        // WorkManager's synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppStart.start()
        // 10:00 in Madrid on 2024-05-06: the 2.0TD period, where Gas (2.0TD) is on by default.
        open(Instant.parse("2024-05-06T08:00:00Z"))
    }

    /** The prices tab on a new screen, its clock at [now]. */
    private fun open(now: Instant) {
        // Loaded before the activity is built, so the fragment created next reads this clock. A
        // later call loads another clock and builds a second screen, and the activity field then
        // points to that one.
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(now, ZoneOffset.UTC)) } })
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PricesFragment.create()).commitNow()
    }

    @After
    fun tearDown() = server.close()

    /**
     * requireViewById throws when the id is missing, so a missing view fails at once instead of
     * being waited for.
     */
    private fun <T : View> view(id: Int): T = activity.requireViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private val chart get() = view<LineChart>(R.id.pricesPriceChart)
    private val title get() = text(R.id.pricesTitleText)
    /**
     * Uses the default locale's medium style, the same form the tests expect in series labels and
     * the title.
     */
    private fun date(day: Int) = LocalDate.of(2024, 5, day).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    /** The shown series' labels once the chart has data. */
    private fun series() = await { chart.data?.dataSets?.map { it.getLabel() } }

    /** The row of [index], once the list shows [rows] rows. */
    private fun row(index: Int, rows: Int = 24): View = await {
        val list = view<RecyclerView>(R.id.header_list)
        // A holder alone is not enough. The row is returned only once the adapter also has [rows]
        // items, so a half-filled list is skipped.
        list.findViewHolderForAdapterPosition(index)?.itemView?.takeIf { list.adapter?.itemCount == rows }
    }

    private fun snackbar() = await { activity.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() }

    private fun dialog() = await { ShadowDialog.getLatestDialog() as? AlertDialog }

    @Test
    fun theTabShowsTheRowsCardsAndChartOfAServedDay() {
        // A single series, labelled with the shown day followed by its fare name.
        assertEquals(listOf("${date(6)}2.0TD"), series())
        assertEquals("Península, ${date(6)}", title)
        val set = chart.data!!.getDataSetByIndex(0)
        assertEquals(24, set.getEntryCount())
        // The chart's x is the hour index: entry 10 sits at x 10 with value 10, while row 10 below
        // shows that same hour as 0.010€.
        assertEquals(10f to 10f, set.getEntryForIndex(10).let { it.x to it.y })

        val row = row(10)
        assertEquals("10:00 - 11:00", row.requireViewById<TextView>(R.id.hour_text).text)
        assertEquals("0.010€", row.requireViewById<TextView>(R.id.percent_text).text)
        // Compensation is off by default, so its per-row price is hidden and only the Gas column,
        // percent_text, shows.
        assertEquals(View.GONE, row.requireViewById<View>(R.id.price_text).visibility)

        // Gas takes the first rows of the cards: cheapest hour 0, dearest 23.
        assertEquals(View.VISIBLE, view<View>(R.id.pricesCardThird).visibility)
        assertEquals("2.0TD", text(R.id.current_hour_text_18))
        // In this served day the cheapest hour is the first and the dearest the last.
        assertEquals("0:00" to "0.000€", text(R.id.bestHourTrendLabel) to text(R.id.bestHourBadgeValue))
        assertEquals("23:00" to "0.023€", text(R.id.detail_text) to text(R.id.secondary_text))
        assertEquals(View.INVISIBLE, view<View>(R.id.bestHourHourTitle).visibility)
    }

    @Test
    fun aFailedDayShowsRetryAndItsButtonReloads() {
        series()
        // Marks the 2.0TD path as failing before moving to the previous day, so that day's load
        // fails.
        server.failing.add("/2.0TD/")
        view<View>(R.id.header_text_2).performClick()
        await { view<View>(R.id.pricesRetry).takeIf { it.visibility == View.VISIBLE } }
        // After a failure the fourth card is hidden and the chart is emptied rather than left
        // showing the earlier day.
        assertEquals(View.GONE, view<View>(R.id.pricesCardFourth).visibility)
        assertEquals(null, chart.data)

        server.failing.clear()
        // With failing cleared, retry loads the day again and the rows come back as before.
        view<View>(R.id.retry_button).performClick()
        series()
        assertEquals(View.GONE, view<View>(R.id.pricesRetry).visibility)
        assertEquals("0.010€", row(10).requireViewById<TextView>(R.id.percent_text).text)
    }

    @Test
    fun aFareButtonHidesAndShowsItsSeriesAndRowPrices() {
        series()
        // The first and fourth buttons switch Compensation and Gas. Each adds or removes both its
        // series and its column in the rows.
        view<View>(R.id.pricesButtonFirst).performClick() // Compensation on
        await { series().takeIf { it.size == 2 } }
        await { row(10).requireViewById<TextView>(R.id.price_text).takeIf { it.visibility == View.VISIBLE } }

        view<View>(R.id.pricesButtonFourth).performClick() // Gas off
        assertTrue(await { series().takeIf { it.size == 1 } }.single().endsWith("Compensación"))
        await { row(10).requireViewById<View>(R.id.percent_text).takeIf { it.visibility == View.GONE } }
        // A fare that is off has its button dimmed to 0.3, and turning it on restores 1.
        assertEquals(0.3f, view<View>(R.id.pricesButtonFourth).alpha)

        view<View>(R.id.pricesButtonFourth).performClick() // Gas on again
        await { series().takeIf { it.size == 2 } }
        assertEquals(1f, view<View>(R.id.pricesButtonFourth).alpha)
    }

    @Test
    fun theAreaDialogChoiceChangesThePerAreaRows() {
        series()
        view<View>(R.id.pricesTitleText).performClick()
        val areas = dialog().listView
        areas.performItemClick(null, 2, 0) // Canarias, 8742
        await { title.takeIf { it.startsWith("Canarias, ") } }
        // That area's hours show one earlier and the server prices them 100 higher (the list
        // takes the new rows after its diff, which runs off the main thread).
        val first = await { row(0).takeIf { it.requireViewById<TextView>(R.id.hour_text).text == "23:00 - 24:00" } }
        assertEquals("0.100€", first.requireViewById<TextView>(R.id.percent_text).text)
        // The chart's x labels, Madrid hours, show that area's hours too.
        assertEquals(listOf("23:00", "4:00"), listOf(0f, 5f).map(chart.xAxis.valueFormatter::getFormattedValue))

        // Tope del gas (shown until 2024-04-01) follows the chosen area too, which a new screen
        // keeps: that area's 24 hours and its own day mean.
        open(Instant.parse("2023-03-10T09:00:00Z"))
        view<View>(R.id.pricesButtonThird).performClick()
        val gasDiff = await { chart.data?.dataSets?.firstOrNull { it.getLabel().endsWith("Tope del gas") } }
        assertEquals(24, gasDiff.getEntryCount())
        assertEquals("0.112€", await { view<TextView>(R.id.current_hour_text_12).takeIf { it.visibility == View.VISIBLE }?.text })
    }

    @Test
    fun nextPreviousAndAPickedDateLoadThatDay() {
        series()
        // header_text_2 goes back one day and header_text_1 forward one, each visible at the end
        // of the title.
        view<View>(R.id.header_text_2).performClick() // previous
        await { title.takeIf { it.endsWith(date(5)) } }
        view<View>(R.id.header_text_1).performClick() // next
        await { title.takeIf { it.endsWith(date(6)) } }
        // Before 20:30 there is no next day yet.
        view<View>(R.id.header_text_1).performClick()
        assertTrue(dialog().requireViewById<TextView>(android.R.id.message).text.startsWith("Los datos para el día siguiente"))

        view<View>(R.id.pricesFabFirst).performClick()
        // The prices fragment shows the picker in its child fragment manager under
        // "datePickerTag". single fails if the activity holds any other fragment.
        val picker = await { activity.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("datePickerTag") as? MaterialDatePicker<*> }
        // MaterialDatePicker works in UTC milliseconds at the start of a day, so the wanted day is
        // given as UTC midnight in epoch millis.
        val day = LocalDate.of(2024, 5, 2).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        // More than one month grid can be present, so the search covers the whole dialog tree and
        // takes the grid whose items include that day.
        val grid = await { picker.requireDialog().window!!.decorView.all().filterIsInstance<GridView>().firstOrNull { g -> (0 until g.count).any { g.adapter.getItem(it) == day } } }
        grid.performItemClick(null, (0 until grid.count).first { grid.adapter.getItem(it) == day }, 0)
        // The choice only takes effect once confirmed.
        picker.requireDialog().requireViewById<View>(MaterialR.id.confirm_button).performClick()
        await { title.takeIf { it.endsWith(date(2)) } }
    }

    @Test
    fun aFutureHourAlarmIsSetAndAPastHourIsUnavailable() {
        series()
        // Row 15 is 15:00, after the fixed 10:00 Madrid time, so its alarm can be set.
        row(15).requireViewById<View>(R.id.bar_icon).performClick()
        assertEquals("Aviso configurado", snackbar())
        // Drawables are compared by constantState because each getDrawable call returns a new
        // instance.
        val on = ContextCompat.getDrawable(activity, R.drawable.alarm_on)!!.constantState
        await { row(15).requireViewById<ImageView>(R.id.bar_icon).takeIf { it.drawable.constantState == on } }

        // Row 3 is an hour already past, so setting an alarm there is refused with a snackbar.
        row(3).requireViewById<View>(R.id.bar_icon).performClick()
        await { snackbar().takeIf { it == "No es posible configurar un aviso en el pasado" } }
    }

    /**
     * Returns this view followed by all its descendants, depth first, with each parent before its
     * children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
