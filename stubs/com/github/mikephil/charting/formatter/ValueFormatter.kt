// Stand-in for the MPAndroidChart library (not served): the value formatter an axis labels its values with.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
