// Stand-in for the MPAndroidChart library (not served): what the chart reads of a line data set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    fun getLabel(): String
    fun getEntryCount(): Int
    fun getEntryForIndex(index: Int): Entry
    fun getColor(): Int
    fun getLineWidth(): Float
}
