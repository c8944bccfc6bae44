/*
 * Wraps a bar chart in a linear layout so it can be placed as a view from code or XML. Every
 * constructor calls initView, which adds a single chart.
 */
package org.quavetor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.BarChart

class DataChartView : LinearLayout {
    private lateinit var barChart: BarChart

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        barChart = BarChart(context)
        // Matching the parent on both axes lets the chart fill the whole layout.
        barChart.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        addView(barChart)
    }
}
