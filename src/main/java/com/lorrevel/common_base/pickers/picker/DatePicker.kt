/*
 * Three-wheel date picker. addWheels creates placeholder wheels and fills them in order, taking
 * each range from bounds() for the earlier picks. Moving a wheel refills only the wheels after it.
 * selected holds the current year, month and day, and onSubmit reports it. The range runs from
 * start to end, and the setters are read only when wheels are filled.
 */
package com.lorrevel.common_base.pickers.picker

import android.app.Activity
import java.util.Calendar

/**
 * Picks a day between the range start and end; month and day come as two digits ("03").
 */
class DatePicker(activity: Activity) : WheelPicker(activity) {
    private var start = intArrayOf(2000, 1, 1)
    /**
     * End defaults to the day the picker is created; Calendar counts months from 0, hence the + 1.
     */
    private var end = Calendar.getInstance().let { intArrayOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]) }
    /**
     * A copy, so writing selected never changes start.
     */
    private var selected = start.copyOf()
    private var dateListener: OnYearMonthDayPickListener? = null
    private var wheelListener: OnWheelListener? = null

    interface OnYearMonthDayPickListener {
        fun onDatePicked(year: String, month: String, day: String)
    }

    interface OnWheelListener {
        fun onYearWheeled(index: Int, year: String)
        fun onMonthWheeled(index: Int, month: String)
        fun onDayWheeled(index: Int, day: String)
    }

    val selectedYear get() = "${selected[0]}"
    val selectedMonth get() = twoDigits(selected[1])
    val selectedDay get() = twoDigits(selected[2])

    private fun twoDigits(n: Int) = n.toString().padStart(2, '0')

    fun setRangeStart(year: Int, month: Int, day: Int) { start = intArrayOf(year, month, day) }

    fun setRangeEnd(year: Int, month: Int, day: Int) { end = intArrayOf(year, month, day) }

    fun setSelectedItem(year: Int, month: Int, day: Int) { selected = intArrayOf(year, month, day) }

    /** The three wheels always share the width evenly. */
    fun setWeightEnable(enable: Boolean) {}

    fun setOnDatePickListener(listener: OnYearMonthDayPickListener) { dateListener = listener }

    fun setOnWheelListener(listener: OnWheelListener) { wheelListener = listener }

    /** The values that wheel part (0 year, 1 month, 2 day) may take within the range. */
    private fun bounds(part: Int): IntRange {
        val (y, m) = selected
        // Days in the selected month, from year and month only: year 2000 with month 2 gives 29.
        val last = Calendar.getInstance().apply { set(y, m - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        val max = intArrayOf(end[0], 12, last)
        // Start or end limits a wheel only when every earlier pick equals it. With start year
        // 2000, month 1 picked in 2000 begins days at start's day, while month 2 begins at 1.
        // Years always run from start to end.
        val atStart = (0 until part).all { selected[it] == start[it] }
        val atEnd = (0 until part).all { selected[it] == end[it] }
        return (if (atStart || part == 0) start[part] else 1)..minOf(if (atEnd || part == 0) end[part] else max[part], max[part])
    }

    private fun fill(part: Int) {
        val range = bounds(part)
        // Clamps the old value into the new range: day 31 moved into a 30-day month becomes 30,
        // shown at index 30 - 1 = 29.
        selected[part] = selected[part].coerceIn(range.first, range.last)
        setValues(wheels[part], range.map { if (part == 0) "$it" else twoDigits(it) }, selected[part] - range.first)
    }

    override fun addWheels() {
        repeat(3) { part ->
            val wheel = newWheel(listOf(""), 0)
            // The index maps back by adding the range's first value, computed from the same
            // earlier picks the wheel was filled with.
            wheel.setOnValueChangedListener { _, _, index ->
                selected[part] = bounds(part).first + index
                for (next in part + 1..2) fill(next)
                val text = if (part == 0) selectedYear else twoDigits(selected[part])
                when (part) {
                    0 -> wheelListener?.onYearWheeled(index, text)
                    1 -> wheelListener?.onMonthWheeled(index, text)
                    else -> wheelListener?.onDayWheeled(index, text)
                }
            }
        }
        // Filled in order, so each wheel's range sees the final picks of the wheels before it.
        for (part in 0..2) fill(part)
    }

    override fun onSubmit() {
        dateListener?.onDatePicked(selectedYear, selectedMonth, selectedDay)
    }
}
