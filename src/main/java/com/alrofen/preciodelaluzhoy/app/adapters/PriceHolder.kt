/*
 * Fills one hourly fare row of a list. fillWithData shows each optional price of an
 * AllFareHourlyData as formatted text beside its icon, hides both when that price is absent, and
 * then sets the hour label and the alarm icon. Tapping the alarm icon passes the row's adapter
 * position to the holder's extra callbacks, so the toggling itself happens outside the holder.
 */
package com.alrofen.preciodelaluzhoy.app.adapters

import android.view.View
import androidx.core.content.ContextCompat
import com.alrofen.preciodelaluzhoy.databinding.ListItemChartDataBinding
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.AllFareHourlyData
import drawables.AlarmDrawableRes
import extensions.hide
import extensions.show
import java.text.DecimalFormat
import app.prices.holder.PriceHolderCallbacks
import viewholders.BaseViewHolder

class PriceHolder(itemView: View) : BaseViewHolder<AllFareHourlyData>(itemView) {

    /**
     * Set in fillWithData on every bind; reading binding before the first bind throws, because the
     * lateinit field is still unset.
     */
    private lateinit var _binding: ListItemChartDataBinding
    private val binding get() = _binding
    /**
     * Always three decimals, so a scaled value of 0.1 is shown as "0.100".
     */
    private val priceFormat = DecimalFormat("0.000")
    private val euroSign = "\u20AC"

    /**
     * Does nothing when no extra callbacks were given; otherwise they must be
     * PriceHolderCallbacks, or the cast throws.
     */
    private fun onAlarmClick(view: View?) {
        if (extraCallbacks != null) {
            (extraCallbacks as PriceHolderCallbacks).onFareItemToggled(bindingAdapterPosition)
        }
    }

    /**
     * Hour 9 gives "9:00 - 10:00" and hour 23 gives "23:00 - 24:00"; the end hour is not wrapped
     * to 0.
     */
    fun getHourString(hour: Int): String {
        return "$hour:00 - ${hour + 1}:00"
    }

    override fun fillWithData(item: AllFareHourlyData) {
        _binding = ListItemChartDataBinding.bind(itemView)

        // The PVPC text falls back to pvpc2tdPrice only when pvpcPrice is null; if both are
        // present, pvpcPrice wins.
        if (item.pvpcPrice != null) {
            binding.pricePvpcTv.show()
            binding.pvpcIv.show()
            // Each price is divided by 1000 before formatting, so a stored 152.3 becomes 0.1523
            // and is shown as "0.152€".
            binding.pricePvpcTv.text = "${priceFormat.format(item.pvpcPrice!!.div(1000f))}$euroSign"
        } else if (item.pvpc2tdPrice != null) {
            binding.pricePvpcTv.show()
            binding.pvpcIv.show()
            binding.pricePvpcTv.text = "${priceFormat.format(item.pvpc2tdPrice!!.div(1000f))}$euroSign"
        } else {
            // Every branch sets visibility explicitly, so a recycled row never keeps a price from
            // an earlier item visible.
            binding.pricePvpcTv.hide()
            binding.pvpcIv.hide()
        }
        if (item.efficiencyPrice != null) {
            binding.priceNightTv.show()
            binding.nightIv.show()
            binding.priceNightTv.text = "${priceFormat.format(item.efficiencyPrice!!.div(1000f))}$euroSign"
        } else {
            binding.priceNightTv.hide()
            binding.nightIv.hide()
        }

        if (item.vehiclePrice != null) {
            binding.priceVehicleTv.show()
            binding.vehicleIv.show()
            binding.priceVehicleTv.text = "${priceFormat.format(item.vehiclePrice!!.div(1000f))}$euroSign"
        } else {
            binding.priceVehicleTv.hide()
            binding.vehicleIv.hide()
        }
        if (item.compensationPrice != null) {
            binding.priceCompensationTv.show()
            binding.compensationIv.show()
            binding.priceCompensationTv.text = "${priceFormat.format(item.compensationPrice!!.div(1000f))}$euroSign"
        } else {
            binding.priceCompensationTv.hide()
            binding.compensationIv.hide()
        }
        if (item.gasdiffPrice != null) {
            binding.priceGasTv.show()
            binding.gasIv.show()
            binding.priceGasTv.text = "${priceFormat.format(item.gasdiffPrice!!.div(1000f))}$euroSign"
        } else {
            binding.priceGasTv.hide()
            binding.gasIv.hide()
        }

        binding.hourText.text = getHourString(item.hour)

        // The position is read when the click happens, not at bind time, so it follows later moves
        // of the row.
        binding.barIcon.setOnClickListener { onAlarmClick(it) }

        // Null dims the icon to 20% and leaves its image as it was; only a non-null value picks
        // the on or off drawable.
        if (item.isAlarmSet == null) {
            binding.barIcon.alpha = 0.2f
        } else {
            binding.barIcon.alpha = 1f
            if (!(item.isAlarmSet as Boolean)) {
                binding.barIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, AlarmDrawableRes.alarmOff))
            } else {
                binding.barIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, AlarmDrawableRes.alarmOn))
            }
        }
    }
}

// The binding holds these views under generic names; these are the names the holder uses.
private val ListItemChartDataBinding.compensationIv get() = trendIcon
private val ListItemChartDataBinding.gasIv get() = markerIcon
private val ListItemChartDataBinding.nightIv get() = statusIcon
private val ListItemChartDataBinding.priceCompensationTv get() = priceText
private val ListItemChartDataBinding.priceGasTv get() = rangeText
private val ListItemChartDataBinding.priceNightTv get() = timeText
private val ListItemChartDataBinding.pricePvpcTv get() = percentText
private val ListItemChartDataBinding.priceVehicleTv get() = labelText
private val ListItemChartDataBinding.pvpcIv get() = indicatorIcon
private val ListItemChartDataBinding.vehicleIv get() = arrowIcon
