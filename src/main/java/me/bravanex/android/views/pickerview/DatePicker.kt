package me.bravanex.android.views.pickerview

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Picks a day between a start and an end date (months 1-12):
 * `DatePicker.Builder(ctx).setStartTime(..).setEndTime(..).setCurrentTime(..).setOnDateSelectedListener(l).create().show()`.
 */
class DatePicker private constructor(private val builder: Builder) {

    fun interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    fun show() {
        val b = builder
        DatePickerDialog(b.context, { _, y, m, d -> b.listener?.onDateSelected(y, m + 1, d) }, b.current[0], b.current[1] - 1, b.current[2]).apply {
            b.title?.let { setTitle(it) }
            b.start?.let { datePicker.minDate = millis(it) }
            b.end?.let { datePicker.maxDate = millis(it) }
        }.show()
    }

    private fun millis(date: IntArray) = Calendar.getInstance().apply { clear(); set(date[0], date[1] - 1, date[2]) }.timeInMillis

    class Builder(internal val context: Context) {
        internal var start: IntArray? = null
        internal var end: IntArray? = null
        internal var current: IntArray = Calendar.getInstance().let { intArrayOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]) }
        internal var listener: OnDateSelectedListener? = null
        internal var title: String? = null

        fun setStartTime(year: Int, month: Int, day: Int) = apply { start = intArrayOf(year, month, day) }
        fun setEndTime(year: Int, month: Int, day: Int) = apply { end = intArrayOf(year, month, day) }
        fun setCurrentTime(year: Int, month: Int, day: Int) = apply { current = intArrayOf(year, month, day) }
        fun setOnDateSelectedListener(listener: OnDateSelectedListener) = apply { this.listener = listener }
        fun setTitle(title: String) = apply { this.title = title }
        fun create() = DatePicker(this)
    }
}
