/*
 * Shows one day's hourly prices, in euros, for a chosen area as a line chart plus current, best
 * and worst hour cards, and takes all of its data from PricesViewModel. onViewCreated links every
 * button, FAB and menu entry to a view-model call, then collects three flows while the view is at
 * least STARTED: one-shot UI events that open dialogs, pickers and snackbars; the prices UI state,
 * which switches between the error, loading and success layouts; and the notification button
 * state. On success the state's fare map, fare selection, date and area go to renderChart,
 * renderCurrentHour and showBestHours in that order, and each of these hides its fare views before
 * it reveals the selected ones. The view bindings exist only between onCreateView and
 * onDestroyView, and every render path reaches them through accessors that assert non-null.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.formatter.ValueFormatter
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import extensions.hide
import extensions.show
import app.fares.DataProvider
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.getScopeId
import org.koin.java.KoinJavaComponent
import app.notification.viewmodel.PricesViewModel
import viewmodel.SharedViewModel
import androidx.core.content.ContextCompat
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.alrofen.preciodelaluzhoy.app.adapters.PriceHolder
import com.alrofen.preciodelaluzhoy.app.domain.entities.FareDayDataProcessed
import com.alrofen.preciodelaluzhoy.R
import com.alrofen.preciodelaluzhoy.databinding.FragmentPricesBinding
import com.alrofen.preciodelaluzhoy.databinding.IncludeBestHourBinding
import com.alrofen.preciodelaluzhoy.databinding.IncludeCurrentHourBinding
import com.alrofen.preciodelaluzhoy.databinding.IncludeHeaderBinding
import com.alrofen.preciodelaluzhoy.databinding.IncludeWorstHourBinding
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.AllFareHourlyData
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareHourRawData
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import dialogs.AlertBuilder
import diffs.HourlyFareDiffCallback
import extensions.WindowStyler
import extensions.invisible
import fares.Fare
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition
import com.github.mikephil.charting.components.XAxis
import recycler.BindingListAdapter
import resources.FareColors
import resources.Layouts
import resources.Strings
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import sharedresources.SharedStrings

/**
 * Koin supplies the view models, and because the fragment is a MenuProvider it contributes the
 * toolbar menu while resumed. Each render redraws entirely from the values it is passed, so the
 * fragment carries no price state between renders apart from the adapter's list.
 */
class PricesFragment : Fragment(), KoinComponent, MenuProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView. The pricesBinding getter asserts non-null,
     * so it throws a NullPointerException if used outside that window, for example from a callback
     * that fires after the view is gone.
     */
    private var _pricesBinding: FragmentPricesBinding? = null
    private val pricesBinding get() = _pricesBinding!!
    /**
     * Shared by every price text and by the y-axis labels. Callers divide by 1000 before
     * formatting, so a raw 123.4 prints as 0.123 with the euro sign appended. DecimalFormat rounds
     * half-even and takes its decimal separator from the default locale, so the separator may be a
     * comma.
     */
    val priceFormat = DecimalFormat("0.000")


    /**
     * Applies the chart styling once per view. renderChart later clears only the data and the
     * limit lines, so these axis, legend and formatter settings carry over from one render to the
     * next. Touch is disabled, so the chart only displays and does not respond to gestures.
     */
    private fun setupLineChart() {
        val chart = pricesBinding.priceChart
        chart.setTouchEnabled(false)

        // Only the left axis carries price labels; the right one is switched off entirely, labels
        // and grid included.
        val yAxisRight = chart.axisRight
        yAxisRight.isEnabled = false
        yAxisRight.setDrawLabels(false)
        yAxisRight.setDrawGridLines(false)

        val yAxisLeft = chart.axisLeft
        yAxisLeft.setDrawGridLines(true)
        // Chart entries hold the raw price, so this label divides by 1000 in the same way as
        // formatPrice; a tick at 150 reads 0.150€.
        yAxisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "${priceFormat.format(value / 1000)}€"
            }
        }
        // Keeps 15 percent of the value range empty above and below the data, so the curve's
        // highest and lowest points stay clear of the chart edges.
        yAxisLeft.spaceTop = 15f
        yAxisLeft.spaceBottom = 15f

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)

        // Asks for about twelve x labels without forcing the exact count. Granularity is enabled
        // at the bottom of this method with the library's default step of 1, so labels stay on
        // whole hour values.
        xAxis.setLabelCount(12, false)

        xAxis.labelRotationAngle = -45f


        chart.setHighlightPerTapEnabled(true)



        val legend = chart.legend

        legend.isEnabled = false

        // An empty no-data text leaves the chart blank while it has no data, which is the case
        // while loading and after an error, when the collectors call clear().
        chart.setNoDataText("")

        chart.xAxis.isGranularityEnabled = true
    }

    /**
     * Draws a dashed vertical line at the current Madrid hour, labelled with that hour's price,
     * but only for Compensation, Gas and None; the other three fares fall into an empty branch and
     * draw nothing. renderChart calls this once per drawn fare after clearing the limit lines, so
     * when two of these fares are shown, two markers stand on the same x. If no raw point falls in
     * the current hour, nothing is drawn.
     */
    private fun addCurrentHourMarker(
        fare: Fare,
        rawData: List<FareHourRawData>
    ) {
        // The hour comes from the system clock in Madrid time, so the marker only lines up with
        // the data when the rendered day is today. renderChart calls this method only when the
        // caller passes the state's isToday flag.
        val currentInstant = Instant.now()
        val currentDate = LocalDateTime.ofInstant(currentInstant, ZoneId.of("Europe/Madrid"))
        val currentHour = currentDate.hour

        // find returns the first point whose Madrid hour matches, so on a day where one hour
        // occurs twice, the later point is ignored.
        val currentFareNullable = rawData.find {
            LocalDateTime.ofInstant(it.instantUtc, ZoneId.of("Europe/Madrid")).hour == currentHour
        }

        currentFareNullable?.let { currentFare ->

            val markerAlignRight = currentHour < 20

            // markerAlignRight is true for hours 0 to 19. At hour 14 the label goes to the right
            // of the line; at hour 21 it switches to the left through getLimitLabelPosition.
            when (fare) {
                Fare.Vehicle, Fare.Efficiency, Fare.Pvpc -> {

                }

                Fare.Compensation, Fare.Gas, Fare.None -> {
                    val xAxis = pricesBinding.priceChart.xAxis
                    // The x value is the hour as a float, the same scale the entries use, so a
                    // marker at hour 14 sits on the 14:00 point. The label divides the price by
                    // 1000 like formatPrice.
                    val marker = LimitLine(
                        currentHour.toFloat(), "${priceFormat.format(currentFare.price / 1000)}€")

                    marker.lineWidth = 2f
                    marker.enableDashedLine(20f, 10f, 0f)
                    marker.labelPosition = getLimitLabelPosition(fare, markerAlignRight)
                    marker.textSize = 16f
                    marker.lineColor = getFareColor(fare)
                    // Limit lines build up on the axis until renderChart clears them at the start
                    // of the next render.
                    xAxis.addLimitLine(marker)
                }
            }
        }
    }



    /**
     * Redraws the chart from scratch for one date and area. It sets the title, clears the old data
     * and markers, and keeps only the selected fares that are valid for the date's pricing period.
     * It then builds one line per kept fare from that fare's raw hourly points and hands all the
     * lines to the chart. It throws IllegalArgumentException for an area id outside the five
     * handled ones, and, as noted below, it also throws when a kept fare has no matching data.
     */
    private fun renderChart(
        fareToFaresList: Map<Fare, List<FareDayDataProcessed>>,
        showFares: Map<Fare, Boolean>,
        selectedDate: LocalDate,
        geoId: Int,
        showCurrentHourMarker: Boolean
    ) {

        // Any id other than the five listed aborts the whole render with IllegalArgumentException,
        // before the chart is touched.
        val areaString = when(geoId) {
            8741 -> getString(Strings.area_8741)
            8742 -> getString(Strings.area_8742)
            8743 -> getString(Strings.area_8743)
            8744 -> getString(Strings.area_8744)
            8745 -> getString(Strings.area_8745)
            else -> throw IllegalArgumentException("Not a valid GeoId: $geoId")
        }

        // The MEDIUM localized style follows the device locale, so the date format in the title
        // changes with the language settings.
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        val formattedDate = selectedDate.format(formatter)


        // The title is the area name and the date joined by a comma; tapping it asks the view
        // model to show the area selector.
        pricesBinding.titleText.text = "$areaString, $formattedDate"

        pricesBinding.priceChart.clear()
        // clear() empties the chart's data but not the axis limit lines, so the current-hour
        // markers from the last render are removed here separately. Without this step they would
        // build up on every render.
        pricesBinding.priceChart.xAxis.limitLines.clear()

        // Holds one line data set per drawn fare. If no fare survives the filters, the chart
        // receives an empty LineData and draws no lines.
        val allDatasets = mutableListOf<ILineDataSet>()

        // Only the fares that apply to the pricing period of the selected date are drawn
        val filteredFares = showFares.keys.filter {
            // A fare absent from showFares counts as hidden, because only an explicit true passes
            // this filter.
            showFares[it] == true
        }.filter {
            // The date checks run in order, and the first threshold the date falls before decides
            // the set. Example: a date before the pricing start keeps Pvpc, Efficiency, Vehicle
            // and Compensation. A date after the change date but before the new date keeps
            // Compensation, Gas and None. The period before the change date and the period from
            // the new date on keep the same two fares, Compensation and Gas.
            when {
                (selectedDate.isBefore(
                    DataProvider.getPricingStartDate())) -> {
                    when(it) {
                        Fare.Pvpc, Fare.Efficiency, Fare.Vehicle, Fare.Compensation -> true
                        Fare.Gas, Fare.None -> false
                    }
                }
                (selectedDate.isBefore(
                    DataProvider.getPricingChangeDate())) -> {
                    when(it) {
                        Fare.Pvpc, Fare.Efficiency, Fare.Vehicle -> false
                        Fare.Compensation, Fare.Gas -> true
                        Fare.None -> false
                    }
                }
                (selectedDate.isBefore(
                    DataProvider.getPricingNewDate())) -> {
                    when(it) {
                        Fare.Pvpc, Fare.Efficiency, Fare.Vehicle -> false
                        Fare.Compensation, Fare.Gas, Fare.None -> true
                    }
                }
                else -> {
                    when(it) {
                        Fare.Pvpc, Fare.Efficiency, Fare.Vehicle -> false
                        Fare.Compensation, Fare.Gas -> true
                        Fare.None -> false
                    }
                }

            }
        }

        // Each fare becomes one line whose points are x = the Madrid hour of the raw instant and y
        // = the raw price, in the order the raw list gives them.
        filteredFares.forEach { fare ->
            val values: MutableList<Entry> = mutableListOf<Entry>()
            // Throws if a shown fare has no entry in fareToFaresList. Gas and None keep one entry per
            // area and are matched on geoId, while every other fare takes the first entry. Both
            // `first` calls throw when nothing matches or the list is empty.
            val faresList = fareToFaresList[fare]!!

            // For Gas and None the raw points are filtered by geoId a second time, inside the
            // area's own entry, so rawData holds only this area's hours. For the other fares, the
            // whole raw list of the first entry is used without filtering.
            val rawData = if(fare == Fare.Gas || fare == Fare.None) {
                val dayFares = faresList.first {
                    it.geoId == geoId
                }
                dayFares.fareDayRawData.rawData.filter {
                    it.geoId == geoId
                }.apply {
                    forEach{
                        // An hour that occurs twice in Madrid time produces two entries with the
                        // same x.
                        val hour =
                            LocalDateTime.ofInstant(
                                it.instantUtc, ZoneId.of("Europe/Madrid")
                            ).hour
                        values.add(Entry(hour.toFloat(), it.price.toFloat()))
                    }
                }
            } else {
                // apply returns the list itself, so rawData here is the full raw list, which
                // addCurrentHourMarker then searches.
                faresList.first().fareDayRawData.rawData.apply {
                    forEach{
                        val hour =
                            LocalDateTime.ofInstant(
                                it.instantUtc, ZoneId.of("Europe/Madrid")
                            ).hour
                        values.add(Entry(hour.toFloat(), it.price.toFloat()))
                    }
                }
            }

            // The marker search uses the same rawData the line was built from, so for Gas and None
            // it can only find this area's price.
            if(showCurrentHourMarker){
                addCurrentHourMarker(fare,rawData)
            }

            // buildSeriesLabel names the set after the date and the fare. The legend is disabled
            // in setupLineChart, so this name does not appear on screen.
            val set = LineDataSet(
                values, buildSeriesLabel(fare, formattedDate)
            )

            // Point values and circles are switched off, and HORIZONTAL_BEZIER smooths the line
            // between the hourly points, so only a continuous curve shows.
            set.setDrawValues(false)
            set.setDrawCircles(false)
            set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set.setLineWidth(3f)
            set.setColor(getFareColor(fare))
            allDatasets.add(set)
        }

        // hourLabelFormatter is built from the same geoId that selected the area title.
        pricesBinding.priceChart.xAxis.valueFormatter = hourLabelFormatter(geoId)

        pricesBinding.priceChart.description.text = ""
        // Scaling is switched off, in line with the disabled touch, so the full day always stays
        // in view.
        pricesBinding.priceChart.setScaleEnabled(false)

        // set data
        if (pricesBinding.priceChart.data == null) {
            // The new LineData is built only in this branch. The else branch refreshes an existing
            // data object, but clear() at the top of this method has already removed the chart's
            // data.
            pricesBinding.priceChart.setData(LineData(allDatasets))
        } else {
            (pricesBinding.priceChart.data as LineData).notifyDataChanged()
            pricesBinding.priceChart.notifyDataSetChanged()
        }

        // invalidate() triggers the redraw with the new data sets, formatter and markers.
        pricesBinding.priceChart.invalidate()

    }

    /**
     * Fills the current-hour card with each selected fare's mean day, morning and evening prices.
     * Each fare group is first made invisible and is shown again only when the fare is selected
     * and present in the map, so a fare deselected since the last render disappears. Pvpc and Gas
     * share one slot, with Pvpc taking priority, and None uses the slot whose views are named gas.
     * Gas and None are looked up by areaId and throw NoSuchElementException when the area has no
     * entry, and first() on an empty list throws in the same way.
     */
    private fun renderCurrentHour(
        currentHourFares: Map<Fare, List<FareDayDataProcessed>>,
        showFares: Map<Fare, Boolean>,
        areaId: Int
    ) {

        // The card is hidden by hideHourCards and by the loading and error states, so every
        // successful render has to show it again.
        pricesBinding.currentHourCv.show()

        currentHourBinding.pvpcCurrentTv.invisible()
        currentHourBinding.pvpcCurrentMiniIv.invisible()
        currentHourBinding.pvpcCurrentPriceTv.invisible()
        currentHourBinding.pvpcMorningPriceTv.invisible()
        currentHourBinding.pvpcEveningPriceTv.invisible()

        // Pvpc takes the shared slot first; Gas fills it only when Pvpc is not selected or has no
        // data. The slot's title text is set for each fare, so the label tells which of the two is
        // shown.
        if (showFares[Fare.Pvpc] == true &&
            currentHourFares[Fare.Pvpc] != null) {
            val pvpcFare = currentHourFares[Fare.Pvpc]!!.first()
            currentHourBinding.pvpcCurrentTv.show()
            currentHourBinding.pvpcCurrentTv.text = getString(Strings.current_label_pvpc)

            val imageView = currentHourBinding.pvpcCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.pvpcCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.pvpcMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.pvpcEveningPriceTv
            eveningPrice.show()

            // The price shown beside the current label is the mean for the whole day, not the
            // current hour's price. Each value goes through formatPrice, so 123.4 shows as 0.123€.
            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        } else if (showFares[Fare.Gas] == true &&
            currentHourFares[Fare.Gas] != null) {
            // Gas keeps one entry per area, so the entry for areaId is taken; first throws if none
            // matches.
            val pvpcFare = currentHourFares[Fare.Gas]!!.first {
                it.geoId == areaId
            }
            currentHourBinding.pvpcCurrentTv.show()
            currentHourBinding.pvpcCurrentTv.text = getString(Strings.current_label_gas)

            val imageView = currentHourBinding.pvpcCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.pvpcCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.pvpcMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.pvpcEveningPriceTv
            eveningPrice.show()

            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        }

        currentHourBinding.efficiencyCurrentTv.invisible()
        currentHourBinding.efficiencyCurrentMiniIv.invisible()
        currentHourBinding.efficiencyCurrentPriceTv.invisible()
        currentHourBinding.efficiencyMorningPriceTv.invisible()
        currentHourBinding.efficiencyEveningPriceTv.invisible()

        // The Efficiency, Vehicle and Compensation slots keep the title text their layout gives
        // them; only the shared Pvpc/Gas slot sets its title in code.
        if (showFares[Fare.Efficiency] == true &&
            currentHourFares[Fare.Efficiency] != null) {
            val pvpcFare = currentHourFares[Fare.Efficiency]!!.first()
            val textFare = currentHourBinding.efficiencyCurrentTv
            textFare.show()

            val imageView = currentHourBinding.efficiencyCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.efficiencyCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.efficiencyMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.efficiencyEveningPriceTv
            eveningPrice.show()

            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        }

        currentHourBinding.vehicleCurrentTv.invisible()
        currentHourBinding.vehicleCurrentMiniIv.invisible()
        currentHourBinding.vehicleCurrentPriceTv.invisible()
        currentHourBinding.vehicleMorningPriceTv.invisible()
        currentHourBinding.vehicleEveningPriceTv.invisible()

        if (showFares[Fare.Vehicle] == true &&
            currentHourFares[Fare.Vehicle] != null) {
            val pvpcFare = currentHourFares[Fare.Vehicle]!!.first()
            val textFare = currentHourBinding.vehicleCurrentTv
            textFare.show()

            val imageView = currentHourBinding.vehicleCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.vehicleCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.vehicleMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.vehicleEveningPriceTv
            eveningPrice.show()

            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        }

        // The views named gas display the None fare, which is matched on areaId in the same way as
        // Gas.
        currentHourBinding.gasCurrentTv.invisible()
        currentHourBinding.gasCurrentMiniIv.invisible()
        currentHourBinding.gasCurrentPriceTv.invisible()
        currentHourBinding.gasMorningPriceTv.invisible()
        currentHourBinding.gasEveningPriceTv.invisible()

        if (showFares[Fare.None] == true &&
            currentHourFares[Fare.None] != null) {
            val pvpcFare = currentHourFares[Fare.None]!!.first { it.geoId == areaId }
            val textFare = currentHourBinding.gasCurrentTv
            textFare.show()

            val imageView = currentHourBinding.gasCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.gasCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.gasMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.gasEveningPriceTv
            eveningPrice.show()

            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        }

        currentHourBinding.compensationCurrentTv.invisible()
        currentHourBinding.compensationCurrentMiniIv.invisible()
        currentHourBinding.compensationCurrentPriceTv.invisible()
        currentHourBinding.compensationMorningPriceTv.invisible()
        currentHourBinding.compensationEveningPriceTv.invisible()

        if (showFares[Fare.Compensation] == true &&
            currentHourFares[Fare.Compensation] != null) {
            val pvpcFare = currentHourFares[Fare.Compensation]!!.first()
            val textFare = currentHourBinding.compensationCurrentTv
            textFare.show()

            val imageView = currentHourBinding.compensationCurrentMiniIv
            imageView.show()

            val currentPrice = currentHourBinding.compensationCurrentPriceTv
            currentPrice.show()

            val morningPrice = currentHourBinding.compensationMorningPriceTv
            morningPrice.show()

            val eveningPrice = currentHourBinding.compensationEveningPriceTv
            eveningPrice.show()

            currentPrice.text = pvpcFare.meanDayPrice.formatPrice()
            morningPrice.text = pvpcFare.meanMorningPrice.formatPrice()
            eveningPrice.text = pvpcFare.meanEveningPrice.formatPrice()

        }

        // This area's day periods are shifted by one hour
        if (areaId == 8742) {
            currentHourBinding.morningHoursTv.text = "23h-10h"
            currentHourBinding.eveningHoursTv.text = "11h-22h"
        } else {
            currentHourBinding.morningHoursTv.text = "0h-11h"
            currentHourBinding.eveningHoursTv.text = "12h-23h"
        }
    }

    /**
     * Fills the best-hour card with each selected fare's cheapest hour and price, and the
     * worst-hour card with its most expensive hour and price. It uses the same hide-then-show
     * pattern and slot sharing as renderCurrentHour: Pvpc comes before Gas in the shared slot,
     * None goes into the gas-named slot, and Gas and None are looked up by areaId. Both cards read
     * the same processed entry for each fare: minPrice and minPriceUtcInstant for the best card,
     * maxPrice and maxPriceUtcInstant for the worst card.
     */
    private fun showBestHours(
        currentHourFares: Map<Fare, List<FareDayDataProcessed>>,
        showFares: Map<Fare, Boolean>,
        areaId: Int) {

        // Both cards are shown up front, even if no fare ends up visible in them.
        pricesBinding.bestHourCv.show()
        pricesBinding.worstHourCv.show()

        bestHourBinding.pvpcBestHourTv.invisible()
        bestHourBinding.pvpcBestPriceTv.invisible()
        bestHourBinding.pvpcBestIv.invisible()

        if (showFares[Fare.Pvpc] == true &&
            currentHourFares[Fare.Pvpc] != null) {
            val pvpcFare = currentHourFares[Fare.Pvpc]!!.first()

            val bestHour = bestHourBinding.pvpcBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.pvpcBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.pvpcBestIv
            bestPriceIcon.show()

            // The hour is the Madrid local hour of the cheapest instant followed by ":00". In
            // winter, when Madrid is UTC+1, an instant at 02:00 UTC reads 3:00. The price is
            // divided by 1000 like formatPrice.
            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.minPrice / 1000 )}€"

        } else if(showFares[Fare.Gas] == true &&
            currentHourFares[Fare.Gas] != null) {
            // As in the current-hour card, Gas fills the Pvpc slot only when Pvpc is not shown,
            // and its entry is picked by areaId.
            val gasFare = currentHourFares[Fare.Gas]!!.first {
                it.geoId == areaId
            }

            val bestHour = bestHourBinding.pvpcBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.pvpcBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.pvpcBestIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(gasFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( gasFare.minPrice / 1000 )}€"
        }

        bestHourBinding.efficiencyBestHourTv.invisible()
        bestHourBinding.efficiencyBestPriceTv.invisible()
        bestHourBinding.efficiencyBestIv.invisible()

        if (showFares[Fare.Efficiency] == true &&
            currentHourFares[Fare.Efficiency] != null) {
            val pvpcFare = currentHourFares[Fare.Efficiency]!!.first()

            val bestHour = bestHourBinding.efficiencyBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.efficiencyBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.efficiencyBestIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.minPrice / 1000 )}€"
        }

        bestHourBinding.vehicleBestHourTv.invisible()
        bestHourBinding.vehicleBestPriceTv.invisible()
        bestHourBinding.vehicleBestIv.invisible()

        if (showFares[Fare.Vehicle] == true &&
            currentHourFares[Fare.Vehicle] != null) {
            val pvpcFare = currentHourFares[Fare.Vehicle]!!.first()

            val bestHour = bestHourBinding.vehicleBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.vehicleBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.vehicleBestIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.minPrice / 1000 )}€"
        }

        bestHourBinding.gasBestHourTv.invisible()
        bestHourBinding.gasBestPriceTv.invisible()
        bestHourBinding.gasBestIv.invisible()

        if (showFares[Fare.None] == true &&
            currentHourFares[Fare.None] != null) {
            // None is matched by areaId and drawn into the gas-named views; first throws if the
            // area has no None entry.
            val pvpcFare = currentHourFares[Fare.None]!!.first { it.geoId == areaId }

            val bestHour = bestHourBinding.gasBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.gasBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.gasBestIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.minPrice / 1000 )}€"
        }

        bestHourBinding.compensationBestHourTv.invisible()
        bestHourBinding.compensationBestPriceTv.invisible()
        bestHourBinding.compensationBestIv.invisible()

        if (showFares[Fare.Compensation] == true &&
            currentHourFares[Fare.Compensation] != null) {
            val pvpcFare = currentHourFares[Fare.Compensation]!!.first()

            val bestHour = bestHourBinding.compensationBestHourTv
            bestHour.show()

            val bestPrice = bestHourBinding.compensationBestPriceTv
            bestPrice.show()

            val bestPriceIcon = bestHourBinding.compensationBestIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.minPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.minPrice / 1000 )}€"
        }



        // The worst-hour card repeats the best-hour logic with the max fields; its own hide calls
        // reset every slot before the checks run.
        worstHourBinding.pvpcWorstHourTv.invisible()
        worstHourBinding.pvpcWorstPriceTv.invisible()
        worstHourBinding.pvpcWorstIv.invisible()

        if (showFares[Fare.Pvpc] == true &&
            currentHourFares[Fare.Pvpc] != null) {
            val pvpcFare = currentHourFares[Fare.Pvpc]!!.first()

            val worstHour = worstHourBinding.pvpcWorstHourTv
            worstHour.show()

            val worstPrice = worstHourBinding.pvpcWorstPriceTv
            worstPrice.show()

            val bestPriceIcon = worstHourBinding.pvpcWorstIv
            bestPriceIcon.show()

            // The Madrid hour of maxPriceUtcInstant gives the most expensive hour; for example,
            // 19:00 UTC in summer, when Madrid is UTC+2, reads 21:00.
            worstHour.text =  "${LocalDateTime.ofInstant(pvpcFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            worstPrice.text = "${priceFormat.format( pvpcFare.maxPrice / 1000 )}€"


        } else if(showFares[Fare.Gas] == true &&
            currentHourFares[Fare.Gas] != null) {
            val gasFare = currentHourFares[Fare.Gas]!!.first {
                it.geoId == areaId
            }

            val worstHour = worstHourBinding.pvpcWorstHourTv
            worstHour.show()

            val worstPrice = worstHourBinding.pvpcWorstPriceTv
            worstPrice.show()

            val bestPriceIcon = worstHourBinding.pvpcWorstIv
            bestPriceIcon.show()

            worstHour.text =  "${LocalDateTime.ofInstant(gasFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            worstPrice.text = "${priceFormat.format( gasFare.maxPrice / 1000 )}€"
        }

        worstHourBinding.efficiencyWorstHourTv.invisible()
        worstHourBinding.efficiencyWorstPriceTv.invisible()
        worstHourBinding.efficiencyWorstIv.invisible()

        if (showFares[Fare.Efficiency] == true &&
            currentHourFares[Fare.Efficiency] != null) {
            val pvpcFare = currentHourFares[Fare.Efficiency]!!.first()

            val bestHour = worstHourBinding.efficiencyWorstHourTv
            bestHour.show()

            val bestPrice = worstHourBinding.efficiencyWorstPriceTv
            bestPrice.show()

            val bestPriceIcon = worstHourBinding.efficiencyWorstIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.maxPrice / 1000 )}€"
        }

        worstHourBinding.vehicleWorstHourTv.invisible()
        worstHourBinding.vehicleWorstPriceTv.invisible()
        worstHourBinding.vehicleWorstIv.invisible()

        if (showFares[Fare.Vehicle] == true &&
            currentHourFares[Fare.Vehicle] != null) {
            val pvpcFare = currentHourFares[Fare.Vehicle]!!.first()

            val bestHour = worstHourBinding.vehicleWorstHourTv
            bestHour.show()

            val bestPrice = worstHourBinding.vehicleWorstPriceTv
            bestPrice.show()

            val bestPriceIcon = worstHourBinding.vehicleWorstIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.maxPrice / 1000 )}€"
        }

        worstHourBinding.gasWorstHourTv.invisible()
        worstHourBinding.gasWorstPriceTv.invisible()
        worstHourBinding.gasWorstIv.invisible()

        if (showFares[Fare.None] == true &&
            currentHourFares[Fare.None] != null) {
            val pvpcFare = currentHourFares[Fare.None]!!.first { it.geoId == areaId }

            val bestHour = worstHourBinding.gasWorstHourTv
            bestHour.show()

            val bestPrice = worstHourBinding.gasWorstPriceTv
            bestPrice.show()

            val bestPriceIcon = worstHourBinding.gasWorstIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.maxPrice / 1000 )}€"
        }

        worstHourBinding.compensationWorstHourTv.invisible()
        worstHourBinding.compensationWorstPriceTv.invisible()
        worstHourBinding.compensationWorstIv.invisible()

        if (showFares[Fare.Compensation] == true &&
            currentHourFares[Fare.Compensation] != null) {
            val pvpcFare = currentHourFares[Fare.Compensation]!!.first()

            val bestHour = worstHourBinding.compensationWorstHourTv
            bestHour.show()

            val bestPrice = worstHourBinding.compensationWorstPriceTv
            bestPrice.show()

            val bestPriceIcon = worstHourBinding.compensationWorstIv
            bestPriceIcon.show()

            bestHour.text =  "${LocalDateTime.ofInstant(pvpcFare.maxPriceUtcInstant,
                ZoneId.of("Europe/Madrid")).hour}:00"
            bestPrice.text = "${priceFormat.format( pvpcFare.maxPrice / 1000 )}€"
        }

    }

    /**
     * Hides all hour cards and the header and calls priceChart.clear(), the same call renderChart
     * makes before it draws.
     */
    private fun hideHourCards() {
        pricesBinding.currentHourCv.hide()
        pricesBinding.bestHourCv.hide()
        pricesBinding.worstHourCv.hide()
        pricesBinding.headerCv.hide()
        pricesBinding.priceChart.clear()
    }

    /**
     * Used by the current-hour card. It divides by 1000 and then applies priceFormat, so 87.6
     * becomes 0.0876 and prints as 0.088€.
     */
    private fun Double.formatPrice(): String {
        return "${priceFormat.format( this / 1000 )}€"
    }

    /**
     * Opens a Material date picker limited to the range minDate to maxDate and opened on
     * selectedDate, then passes the picked day to viewModel.setSelectedDate. MaterialDatePicker
     * works in UTC milliseconds, so each LocalDate is turned into its UTC midnight, and the result
     * is read back through UTC, which keeps the calendar day unchanged whatever the device's time
     * zone.
     */
    private fun showDatePicker(
        minDate: LocalDate,
        maxDate: LocalDate,
        selectedDate: LocalDate
    ) {

        // UTC midnight of minDate in epoch milliseconds; the same conversion is repeated for
        // maxDate and selectedDate below.
        val minEpochMillis = LocalDateTime.of(
            minDate.year, minDate.month, minDate.dayOfMonth, 0, 0
        )
            .atZone(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()

        val maxEpochMillis = LocalDateTime.of(
            maxDate.year, maxDate.month, maxDate.dayOfMonth, 0, 0
        )
            .atZone(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()

        val selectedEpochMillis = LocalDateTime.of(
            selectedDate.year, selectedDate.month, selectedDate.dayOfMonth, 0, 0
        )
            .atZone(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()


        // setStart and setEnd limit which months the calendar can page to, while the validator
        // disables days after maxDate, so later days in the last month cannot be picked either.
        val constraints = CalendarConstraints.Builder()
            .setStart(minEpochMillis)
            .setEnd(maxEpochMillis)
            .setOpenAt(selectedEpochMillis)
            .setValidator(
                DateValidatorPointBackward.before(maxEpochMillis)
            )
            .build()


// Build date picker
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select date")
            .setCalendarConstraints(constraints)
            .setSelection(selectedEpochMillis)
            .build()


        // The listener receives the picked day's UTC-midnight milliseconds, and reading them back
        // in UTC gives the same LocalDate the user tapped. The inner selectedDate shadows the
        // parameter of the same name.
        datePicker.addOnPositiveButtonClickListener {
            val selectedDate = Instant.ofEpochMilli(it)
                .atZone(ZoneId.of("UTC"))
                .toLocalDate()

            // The fragment does not re-render here; the new date reaches the screen only through
            // the collected UI state.
            viewModel.setSelectedDate(selectedDate)

        }

        // Shown on the child fragment manager under a fixed tag, which ties the dialog to this
        // fragment.
        datePicker.show(childFragmentManager, "datePickerTag")
    }

    /**
     * An informational dialog built from a layout resource; its accept button only dismisses it.
     */
    private fun showInfoDialog() {

        AlertBuilder(requireContext())
            .setView(Layouts.dialog_info)
            .setPositiveButton(resources.getString(SharedStrings.accept)){ di, index ->
                di.dismiss()
            }.show()

    }

    /**
     * Shown for AlarmUnavailableEvent. This snackbar and the two below attach to the fragment's
     * root view and use the short duration.
     */
    private fun showPastAlertSnackbar() {
        Snackbar.make(
            pricesBinding.root,
            "No es posible configurar un aviso en el pasado",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Shown for AlarmSetEvent.
     */
    private fun showConfiguredSnackbar() {
        Snackbar.make(
            pricesBinding.root,
            "Aviso configurado",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Shown for AlarmRemovedEvent.
     */
    private fun showCancelledSnackbar() {
        Snackbar.make(
            pricesBinding.root,
            "Aviso cancelado",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Maps a fare to its color resource and resolves it against the current context, so the
     * fragment must be attached when this is called. Gas reuses the Pvpc color resource.
     */
    private fun getFareColor(fare: Fare): Int {
        val colorResId = when (fare) {
            Fare.Compensation -> FareColors.compensation
            Fare.Efficiency -> FareColors.efficiency
            Fare.Pvpc -> FareColors.pvpc
            Fare.Gas -> FareColors.pvpc
            Fare.Vehicle -> FareColors.vehicle
            Fare.None -> FareColors.none
        }
        return ContextCompat.getColor(requireContext(), colorResId)
    }

    /**
     * Only Compensation, Gas and None reach this method from addCurrentHourMarker. When
     * drawOnRight is true (hours before 20), the label goes on the right of the line. Gas labels
     * sit at the top and Compensation and None labels at the bottom, so a Gas marker and one of
     * the others at the same hour use opposite ends of the line.
     */
    private fun getLimitLabelPosition(fare: Fare, drawOnRight: Boolean): LimitLabelPosition {
        return when (fare) {
            Fare.Efficiency, Fare.Vehicle, Fare.Pvpc -> LimitLabelPosition.LEFT_TOP
            Fare.Compensation -> if (drawOnRight) LimitLabelPosition.RIGHT_BOTTOM else LimitLabelPosition.LEFT_BOTTOM
            Fare.Gas -> if (drawOnRight) LimitLabelPosition.RIGHT_TOP else LimitLabelPosition.LEFT_TOP
            Fare.None -> if (drawOnRight) LimitLabelPosition.RIGHT_BOTTOM else LimitLabelPosition.LEFT_BOTTOM
        }
    }

    /**
     * Joins the formatted date and fare.label() with nothing between them.
     */
    private fun buildSeriesLabel(fare: Fare, formattedDate: String): String {
        return "$formattedDate${fare.label()}"
    }

    /**
     * Shows a single-choice area dialog with the current area preselected; picking one saves it
     * through the view model and closes the dialog. The list order is not the numeric id order:
     * index 1 is 8743 and index 2 is 8742, so the array, currentSelection and the click mapping
     * must be changed together.
     */
    private fun showGeoChooserDialog(currentGeoId: Int) {


        val areas = arrayOf(
            getString(Strings.area_8741),
            getString(Strings.area_8743),
            getString(Strings.area_8742),
            getString(Strings.area_8744),
            getString(Strings.area_8745)
        )

        // The inverse of the mapping in the click handler below. An id outside the five throws
        // before the dialog opens.
        val currentSelection = when (currentGeoId) {
            8741 -> 0
            8742 -> 2
            8743 -> 1
            8744 -> 3
            8745 -> 4
            else -> throw IllegalArgumentException("Not a valid GeoId: $currentGeoId")
        }


        AlertBuilder(requireContext())
            .setTitle(Strings.choose_area)
            .setSingleChoiceItems(areas, currentSelection) { di, index ->
                val selectedGeoZoneId = when (index) {
                    // Example: tapping the third row, index 2, saves 8742.
                    0 -> 8741
                    1 -> 8743
                    2 -> 8742
                    3 -> 8744
                    4 -> 8745
                    else -> throw IllegalArgumentException("Not a valid which: $index")
                }

                // Saving does not re-render anything here; the new area reaches the screen only
                // through the collected UI state.
                viewModel.saveSelectedGeoId(selectedGeoZoneId)
                di.dismiss()
            }.show()
    }

    /**
     * Sets each of the six fare toggle buttons to full opacity when its fare is selected and to 30
     * percent otherwise. A missing key counts as unselected, so an empty map dims all six.
     */
    private fun updateFareVisibility(showFares: Map<Fare, Boolean>) {

        val showPvpc = showFares.getOrDefault(Fare.Pvpc, false)
        val showEfficiency = showFares.getOrDefault(Fare.Efficiency, false)
        val showEv = showFares.getOrDefault(Fare.Vehicle, false)
        val showCompensation = showFares.getOrDefault(Fare.Compensation, false)
        val showGas = showFares.getOrDefault(Fare.Gas, false)
        val showNone = showFares.getOrDefault(Fare.None, false)


        // These button-to-fare pairs must match the click listeners in onViewCreated, where
        // buttonFifth toggles Pvpc, buttonFirst toggles Compensation, and so on.
        val mapping = listOf(
            pricesBinding.buttonFifth to showPvpc,
            pricesBinding.buttonSecond to showEfficiency,
            pricesBinding.buttonSixth to showEv,
            pricesBinding.buttonFirst to showCompensation,
            pricesBinding.buttonFourth to showGas,
            pricesBinding.buttonThird to showNone,
        )

        // The index is ignored; each pair is destructured into the button and its flag.
        mapping.forEachIndexed { _, (view, visible) ->
            if (visible) {
                view.alpha = 1f
            } else {
                view.alpha = .3f
            }
        }

    }

    /**
     * Asks the view model to refresh the notification state every time the fragment resumes, so
     * notificationButtonState is brought up to date whenever the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshNotificationState()
    }

    /**
     * Inflates the main layout and binds each included layout to its own binding object; every one
     * of these bindings is released in onDestroyView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _pricesBinding = FragmentPricesBinding.inflate(inflater, container, false)

        // bind() wraps the root of an include that has already been inflated, so no second
        // inflation happens.
        _headerBinding = IncludeHeaderBinding.bind(
            pricesBinding.header.root
        )

        _bestHourBinding = IncludeBestHourBinding.bind(
            pricesBinding.bestHour.root
        )

        _worstHourBinding = IncludeWorstHourBinding.bind(
            pricesBinding.worstHour.root
        )

        _currentHourBinding = IncludeCurrentHourBinding.bind(
            pricesBinding.currentHour.root
        )

        _retryBinding = SharedRetryBinding.bind(pricesBinding.retry.root)



        return pricesBinding.root
    }

    /**
     * Registers the menu with the fragment as the lifecycle owner and RESUMED as the state, so the
     * menu items exist only while the fragment is resumed and are removed automatically when it
     * leaves that state.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().addMenuProvider(
            this,
            this,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * Drops every binding so the fragment holds no views after its view is destroyed; the non-null
     * accessors throw if anything uses them later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _pricesBinding = null
        _headerBinding = null
        _bestHourBinding = null
        _worstHourBinding = null
        _currentHourBinding = null
        _retryBinding = null

    }



    /**
     * Sets the initial blank state, connects every click to the view model and starts the flow
     * collectors. Nothing is rendered until the first UI state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The empty map dims every fare button until a state with selections arrives.
        updateFareVisibility(emptyMap())

        setupLineChart()
        // The hour cards and the header start hidden; the success branch shows them again.
        hideHourCards()

        // Each fare button toggles one fare, in the same pairing as updateFareVisibility.
        pricesBinding.buttonFifth.setOnClickListener {
            viewModel.toggleFareSelection(Fare.Pvpc)
        }

        pricesBinding.buttonSecond.setOnClickListener {
            viewModel.toggleFareSelection(Fare.Efficiency)
        }

        pricesBinding.buttonSixth.setOnClickListener {
            viewModel.toggleFareSelection(Fare.Vehicle)
        }

        pricesBinding.buttonFirst.setOnClickListener {
            viewModel.toggleFareSelection(Fare.Compensation)
        }

        pricesBinding.buttonFourth.setOnClickListener{
            viewModel.toggleFareSelection(Fare.Gas)
        }

        pricesBinding.buttonThird.setOnClickListener {
            viewModel.toggleFareSelection(Fare.None)
        }

        // The FABs and the title do not open dialogs themselves; they call the view model, which
        // answers through navigationEventsFlow.
        pricesBinding.fabFirst.setOnClickListener {
            viewModel.openCalendarPicker()
        }

        pricesBinding.titleText.setOnClickListener {
            viewModel.showAreaSelector()
        }

        pricesBinding.fabSecond.setOnClickListener {
            viewModel.showInfo()

        }


        pricesBinding.fabThird.setOnClickListener {
            viewModel.onNotificationButtonPressed()
        }

        // The day navigation views live inside the header include (see nextDayButton and
        // previousDayButton at the end of this code).
        pricesBinding.nextDayButton.setOnClickListener {
            viewModel.nextDay()
        }
        pricesBinding.previousDayButton.setOnClickListener {
            viewModel.previousDay()
        }

        headerBinding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL, false)
        // priceAdapter is lazy, so the first view creation creates it, and later view creations
        // reuse the same instance.
        headerBinding.recyclerView.adapter = priceAdapter

        headerBinding.recyclerView.isNestedScrollingEnabled = false

        // The retry button reloads prices; the retry view is shown only in the error state.
        retryBinding.retryButton.setOnClickListener {
            viewModel.reloadPrices()
        }

        // The scope belongs to the view's lifecycle, so the collectors end with the view and do
        // not run against a null binding after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // collect never returns, so each flow runs in its own child coroutine. Putting
                // the collects in one coroutine would leave the later ones never starting.
                // repeatOnLifecycle cancels them when the view drops below STARTED and starts them
                // again on return.
                launch {
                    viewModel.navigationEventsFlow.collect { eventWrapper ->
                        val event = eventWrapper?.getContentIfNotHandled() ?: return@collect
                        // Only events whose wrapper is non-null and returns content reach this
                        // point; all others are dropped by the early return above.
                        when (event) {
                            is PricesViewModel.UiEvent.ShowCalendarPicker -> {
                                // The event carries Madrid dates for the allowed range and for the
                                // current selection.
                                showDatePicker(
                                    minDate = event.minMadridLocalDate,
                                    maxDate = event.maxMadridLocalDate,
                                    selectedDate = event.selectedMadridLocalDate,
                                )
                            }

                            // Shown for ShowEmptyEvent: a cancellable dialog with a fixed message,
                            // whose OK button does nothing beyond closing it.
                            PricesViewModel.UiEvent.ShowEmptyEvent -> {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setMessage("Los datos para el día siguiente se publican a partir de las 21:30")
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.ok) { _, _ ->
                                    }.show()
                            }

                            PricesViewModel.UiEvent.AlarmSetEvent -> {
                                showConfiguredSnackbar()
                            }

                            PricesViewModel.UiEvent.AlarmRemovedEvent -> {
                                showCancelledSnackbar()
                            }

                            PricesViewModel.UiEvent.AlarmUnavailableEvent -> {
                                showPastAlertSnackbar()
                            }

                            is PricesViewModel.UiEvent.ShowAreaSelector -> {
                                showGeoChooserDialog(
                                    currentGeoId = event.currentGeoId,
                                )
                            }

                            PricesViewModel.UiEvent.ShowInfo -> {
                                showInfoDialog()
                            }

                            is PricesViewModel.UiEvent.ShowNotificationPermissionIsNotGranted -> {
                                // A long snackbar whose action goes back through the view model
                                // rather than opening settings directly here.
                                Snackbar.make(
                                    pricesBinding.root,
                                    R.string.notification_permission_not_granted_snackbar_text,
                                    Snackbar.LENGTH_LONG
                                )
                                    .setAction(R.string.settings) {
                                        viewModel.openAppSettings()
                                    }.show()
                            }

                            PricesViewModel.UiEvent.OpenAppSettingsEvent -> {
                                // Opens the system app-details screen for this app, identified by
                                // a Uri built from the "package" scheme and the context's package
                                // name.
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", requireContext().packageName, null)
                                }
                                // Uses the fragment's context; requireContext throws if the
                                // fragment has been detached by the time the event is handled.
                                requireContext().startActivity(intent)
                            }
                        }.exhaustive
                    }
                }

                launch {
                    // ErrorState and LoadingState are matched by equality and Success by type; any
                    // other state value leaves the screen as it is.
                    viewModel.pricesUiStateFlow.collect { uiState ->
                        if (uiState == PricesViewModel.PricesUiState.ErrorState) {

                            // Error: shows retry, hides the progress views, cards and header, and
                            // empties the chart.
                            AppLogger.log("Prices Error")
                            retryBinding.root.show()
                            pricesBinding.precioLuzProgressPb.hide()
                            pricesBinding.progressCurtainView.hide()
                            pricesBinding.currentHourCv.hide()
                            pricesBinding.worstHourCv.hide()
                            pricesBinding.bestHourCv.hide()
                            pricesBinding.headerCv.hide()

                            pricesBinding.priceChart.clear()
                        } else if (uiState == PricesViewModel.PricesUiState.LoadingState) {

                            // Loading: hides retry, shows the progress indicator and curtain, and
                            // hides the cards and clears the chart, so no earlier prices remain
                            // visible while the new ones load.
                            AppLogger.log("Prices Loading")
                            retryBinding.root.hide()
                            pricesBinding.precioLuzProgressPb.show()
                            pricesBinding.progressCurtainView.show()
                            pricesBinding.currentHourCv.hide()
                            pricesBinding.worstHourCv.hide()
                            pricesBinding.bestHourCv.hide()
                            pricesBinding.headerCv.hide()

                            pricesBinding.priceChart.clear()
                        } else if (uiState is PricesViewModel.PricesUiState.Success) {

                            AppLogger.log("Prices Success")
                            retryBinding.root.hide()
                            pricesBinding.precioLuzProgressPb.hide()
                            pricesBinding.progressCurtainView.hide()

                            // The header list is updated first, and the header card stays hidden
                            // when the list is empty.
                            priceAdapter.submitList(uiState.lastPriceList)

                            if (uiState.lastPriceList.isEmpty().not())
                                pricesBinding.headerCv.show()

                            // Button visibility for each period matches the fare sets renderChart
                            // keeps, given that pvpc2tdBt toggles Gas and gasDiffBt toggles None.
                            // Before the start date the first four fares are shown; then
                            // Compensation and Gas; then those two plus None; and from the new
                            // date on, Compensation and Gas again.
                            if (uiState.madridLocalDate.isBefore(DataProvider.getPricingStartDate())) {
                                pricesBinding.pvpcBt.show()
                                pricesBinding.efficiencyBt.show()
                                pricesBinding.vehicleBt.show()
                                pricesBinding.compensationBt.show()
                                pricesBinding.pvpc2tdBt.hide()
                                pricesBinding.gasDiffBt.hide()
                            } else if (uiState.madridLocalDate.isBefore(DataProvider.getPricingChangeDate())) {
                                pricesBinding.pvpcBt.hide()
                                pricesBinding.efficiencyBt.hide()
                                pricesBinding.vehicleBt.hide()
                                pricesBinding.compensationBt.show()
                                pricesBinding.pvpc2tdBt.show()
                                pricesBinding.gasDiffBt.hide()
                            } else if (uiState.madridLocalDate.isBefore(DataProvider.getPricingNewDate())) {
                                pricesBinding.pvpcBt.hide()
                                pricesBinding.efficiencyBt.hide()
                                pricesBinding.vehicleBt.hide()
                                pricesBinding.compensationBt.show()
                                pricesBinding.pvpc2tdBt.show()
                                pricesBinding.gasDiffBt.show()
                            } else {
                                pricesBinding.pvpcBt.hide()
                                pricesBinding.efficiencyBt.hide()
                                pricesBinding.vehicleBt.hide()
                                pricesBinding.compensationBt.show()
                                pricesBinding.pvpc2tdBt.show()
                                pricesBinding.gasDiffBt.hide()
                            }

                            // The rendering order is the chart, then the current-hour card, then
                            // the best and worst cards. renderChart throws on an unknown area id,
                            // and when it does, the two later calls are not reached either.
                            renderChart(
                                uiState.allFaresProcessedDayDataMap,
                                uiState.fareSelectionStates,
                                uiState.madridLocalDate,
                                uiState.selectedGeoId,
                                uiState.isToday,
                            )

                            renderCurrentHour(
                                uiState.allFaresProcessedDayDataMap,
                                uiState.fareSelectionStates,
                                uiState.selectedGeoId,
                            )
                            showBestHours(
                                uiState.allFaresProcessedDayDataMap,
                                uiState.fareSelectionStates,
                                uiState.selectedGeoId,
                            )

                            // An empty selection map leaves the button opacities as they were
                            // rather than dimming all of them.
                            if (uiState.fareSelectionStates.isNotEmpty()) {
                                updateFareVisibility(uiState.fareSelectionStates)
                            }

                        }
                    }
                }

                launch {
                    // While a notification is active, the notification FAB is hidden; it is shown
                    // again when the state becomes inactive.
                    viewModel.notificationButtonState.collect {
                        when (it) {
                            PricesViewModel.NotificationButtonState.NotificationActive -> {
                                pricesBinding.notificationFab.hide()
                            }

                            PricesViewModel.NotificationButtonState.NotificationInactive -> {
                                pricesBinding.notificationFab.show()
                            }
                        }
                    }
                }
            }
        }

        WindowStyler.applyStyle(requireContext())

    }


    /**
     * A new x-axis formatter is built on each render, bound to that render's area id.
     */
    private fun hourLabelFormatter(geoId: Int): ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // For geo area 8742 each hour is labelled one earlier, the hour 0 as 23:00
            return if (geoId == 8742) {
                // toInt truncates toward zero, so 5.7 is read as hour 5 and only values below 1
                // count as hour 0.
                val hour = value.toInt()
                // Example: a value of 12.0 gives 11:00, and 0.4 gives 23:00.
                if (hour - 1 == -1) "23:00" else "${hour - 1}:00"
            } else {
                "${value.toInt()}:00"
            }
        }
    }

    /**
     * Called while the fragment is resumed, according to the registration in onAttach.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
    }

    /**
     * Returns true for the items it handles; false leaves other items to other menu providers or
     * to the activity.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.changeAreaMenuItem -> {
                viewModel.showAreaSelector()
                true
            }

            R.id.favorites_menu_item -> {
                requireActivity().changeActivityWithFadeAnimation<SelectFavoriteAreasActivity>()
                true
            }

            R.id.site_info -> {
                viewModel.showInfo()
                true
            }

            else -> false
        }
    }

    /**
     * Deletes this fragment's Koin scope only when the fragment is being removed, so a destroy
     * caused by a configuration change keeps the scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving) {
            KoinJavaComponent.getKoin().deleteScope(getScopeId())
        }
    }

    /**
     * A factory that takes no arguments.
     */
    companion object {
        fun create() = PricesFragment()
    }

    /**
     * The bindings for the included layouts share pricesBinding's lifecycle: they are set in
     * onCreateView, cleared in onDestroyView, and read through non-null getters that throw outside
     * that window.
     */
    private var _headerBinding: IncludeHeaderBinding? = null
    private val headerBinding get() = _headerBinding!!

    private var _bestHourBinding: IncludeBestHourBinding? = null
    private val bestHourBinding get() = _bestHourBinding!!

    private var _worstHourBinding: IncludeWorstHourBinding? = null
    private val worstHourBinding get() = _worstHourBinding!!

    private var _currentHourBinding: IncludeCurrentHourBinding? = null
    private val currentHourBinding get() = _currentHourBinding!!

    private var _retryBinding: SharedRetryBinding? = null
    private val retryBinding get() = _retryBinding!!

    /**
     * A fragment-scoped view model that supplies every state, event and action on this screen.
     */
    private val viewModel: PricesViewModel by viewModel()

    /**
     * Activity-scoped, so the same instance is shared with other components of the host activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModel()



    /**
     * Created lazily on its first access in onViewCreated and kept for the fragment's lifetime. It
     * is given the item layout, the holder class, the view model and HourlyFareDiffCallback.
     */
    private val priceAdapter by lazy {
        BindingListAdapter<AllFareHourlyData, PriceHolder>(
            Layouts.item_price,
            PriceHolder::class.java,
            viewModel,
            HourlyFareDiffCallback()
        )
    }

}
// The bindings hold these views under generic names; these are the names the fragment uses.
private val FragmentPricesBinding.bestHourCv get() = cardFirst
/**
 * These are the six fare toggle buttons; compensationBt is buttonFirst, which its click listener
 * links to Compensation.
 */
private val FragmentPricesBinding.compensationBt get() = buttonFirst
private val FragmentPricesBinding.currentHourCv get() = cardThird
private val FragmentPricesBinding.efficiencyBt get() = buttonSecond
private val FragmentPricesBinding.gasDiffBt get() = buttonThird
private val FragmentPricesBinding.headerCv get() = cardFourth
/**
 * The day navigation views come from the header include rather than from the fragment layout
 * itself.
 */
private val FragmentPricesBinding.nextDayButton get() = header.textView1
private val FragmentPricesBinding.notificationFab get() = fabThird
private val FragmentPricesBinding.precioLuzProgressPb get() = progressIndicator
private val FragmentPricesBinding.previousDayButton get() = header.textView2
/**
 * The progress curtain is the view bound as separator; it is shown together with the progress
 * indicator while loading.
 */
private val FragmentPricesBinding.progressCurtainView get() = separator
private val FragmentPricesBinding.pvpc2tdBt get() = buttonFourth
private val FragmentPricesBinding.pvpcBt get() = buttonFifth
private val FragmentPricesBinding.vehicleBt get() = buttonSixth
private val FragmentPricesBinding.worstHourCv get() = cardFifth

/**
 * Current-hour card views: each fare has a title, an icon, a price, and morning and evening
 * prices. The pvpc views are also filled by Gas, and the gas views by None.
 */
private val IncludeCurrentHourBinding.compensationCurrentMiniIv get() = imageView1
private val IncludeCurrentHourBinding.compensationCurrentPriceTv get() = textView2
private val IncludeCurrentHourBinding.compensationCurrentTv get() = textView3
private val IncludeCurrentHourBinding.compensationEveningPriceTv get() = textView4
private val IncludeCurrentHourBinding.compensationMorningPriceTv get() = textView5
private val IncludeCurrentHourBinding.efficiencyCurrentMiniIv get() = imageView2
private val IncludeCurrentHourBinding.efficiencyCurrentPriceTv get() = textView7
private val IncludeCurrentHourBinding.efficiencyCurrentTv get() = textView8
private val IncludeCurrentHourBinding.efficiencyEveningPriceTv get() = textView9
private val IncludeCurrentHourBinding.efficiencyMorningPriceTv get() = textView10
/**
 * eveningHoursTv and morningHoursTv are the period captions that renderCurrentHour rewrites for
 * each area.
 */
private val IncludeCurrentHourBinding.eveningHoursTv get() = textView11
private val IncludeCurrentHourBinding.gasCurrentMiniIv get() = imageView3
private val IncludeCurrentHourBinding.gasCurrentPriceTv get() = textView12
private val IncludeCurrentHourBinding.gasCurrentTv get() = textView13
private val IncludeCurrentHourBinding.gasEveningPriceTv get() = textView14
private val IncludeCurrentHourBinding.gasMorningPriceTv get() = textView15
private val IncludeCurrentHourBinding.morningHoursTv get() = textView16
private val IncludeCurrentHourBinding.pvpcCurrentMiniIv get() = imageView4
private val IncludeCurrentHourBinding.pvpcCurrentPriceTv get() = textView17
private val IncludeCurrentHourBinding.pvpcCurrentTv get() = textView18
private val IncludeCurrentHourBinding.pvpcEveningPriceTv get() = textView19
private val IncludeCurrentHourBinding.pvpcMorningPriceTv get() = textView20
private val IncludeCurrentHourBinding.vehicleCurrentMiniIv get() = imageView5
private val IncludeCurrentHourBinding.vehicleCurrentPriceTv get() = textView21
private val IncludeCurrentHourBinding.vehicleCurrentTv get() = textView22
private val IncludeCurrentHourBinding.vehicleEveningPriceTv get() = textView23
private val IncludeCurrentHourBinding.vehicleMorningPriceTv get() = textView24

/**
 * Best-hour card: each fare has an hour text, an icon and a price text, which showBestHours hides
 * and shows together.
 */
private val IncludeBestHourBinding.compensationBestHourTv get() = hourTitle
private val IncludeBestHourBinding.compensationBestIv get() = hourIcon
private val IncludeBestHourBinding.compensationBestPriceTv get() = hourValue
private val IncludeBestHourBinding.efficiencyBestHourTv get() = hourUnit
private val IncludeBestHourBinding.efficiencyBestIv get() = priceIcon
private val IncludeBestHourBinding.efficiencyBestPriceTv get() = priceValue
private val IncludeBestHourBinding.gasBestHourTv get() = priceUnit
private val IncludeBestHourBinding.gasBestIv get() = trendIcon
private val IncludeBestHourBinding.gasBestPriceTv get() = trendValue
private val IncludeBestHourBinding.pvpcBestHourTv get() = trendLabel
private val IncludeBestHourBinding.pvpcBestIv get() = badgeIcon
private val IncludeBestHourBinding.pvpcBestPriceTv get() = badgeValue
private val IncludeBestHourBinding.vehicleBestHourTv get() = badgeUnit
private val IncludeBestHourBinding.vehicleBestIv get() = statusIcon
private val IncludeBestHourBinding.vehicleBestPriceTv get() = statusText

/**
 * Worst-hour card with the same three views per fare, filled from each fare's maximum price.
 */
private val IncludeWorstHourBinding.compensationWorstHourTv get() = hourLabel
private val IncludeWorstHourBinding.compensationWorstIv get() = hourIcon
private val IncludeWorstHourBinding.compensationWorstPriceTv get() = priceLabel
private val IncludeWorstHourBinding.efficiencyWorstHourTv get() = priceValue
private val IncludeWorstHourBinding.efficiencyWorstIv get() = priceIcon
private val IncludeWorstHourBinding.efficiencyWorstPriceTv get() = labelText
private val IncludeWorstHourBinding.gasWorstHourTv get() = valueText
private val IncludeWorstHourBinding.gasWorstIv get() = statusIcon
private val IncludeWorstHourBinding.gasWorstPriceTv get() = statusText
private val IncludeWorstHourBinding.pvpcWorstHourTv get() = detailText
private val IncludeWorstHourBinding.pvpcWorstIv get() = detailIcon
private val IncludeWorstHourBinding.pvpcWorstPriceTv get() = secondaryText
private val IncludeWorstHourBinding.vehicleWorstHourTv get() = footerText
private val IncludeWorstHourBinding.vehicleWorstIv get() = footerIcon
private val IncludeWorstHourBinding.vehicleWorstPriceTv get() = footerValue
