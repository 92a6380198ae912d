package com.lorrevel.common_base.pickers.picker

import android.app.Activity
import android.widget.LinearLayout
import com.lorrevel.common_base.pickers.common.LineConfig
import com.lorrevel.common_base.pickers.listeners.OnItemPickListener

/**
 * Picks one of items; the listener gets the index and item on submit.
 */
class SinglePicker<T>(activity: Activity, private val items: Array<T>) : WheelPicker(activity) {
    private var canLoop = true
    private var selectedIndex = 0
    private var itemWidth = 0
    private var listener: OnItemPickListener<T>? = null

    fun setCanLoop(canLoop: Boolean) { this.canLoop = canLoop }

    fun setSelectedIndex(index: Int) { selectedIndex = index }

    fun setItemWidth(width: Int) { itemWidth = width }

    /** NumberPicker draws its own rows and selection lines, so these two looks are not applied. */
    fun setUnSelectedTextColor(color: Int) {}

    fun setLineConfig(config: LineConfig) {}

    fun setOnItemPickListener(listener: OnItemPickListener<T>) { this.listener = listener }

    override fun addWheels() {
        val wheel = newWheel(items.map { it.toString() }, selectedIndex)
        wheel.wrapSelectorWheel = canLoop
        if (itemWidth > 0) wheel.layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onSubmit() {
        val index = wheels[0].value
        listener?.onItemPicked(index, items[index])
    }
}
