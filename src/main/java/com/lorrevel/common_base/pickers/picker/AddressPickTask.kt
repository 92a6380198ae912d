/*
 * Loads the area tree off the main thread and shows a three-wheel picker. execute(names) stores
 * the names and parses city.json in doInBackground. onPostExecute then shows AddressPicker or
 * reports failure. onSubmit passes the chosen province, city and county to the callback. The hide
 * flags and callback are read only later, so they should be set before execute().
 */
package com.lorrevel.common_base.pickers.picker

import android.app.Activity
import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrevel.common_base.pickers.entity.City
import com.lorrevel.common_base.pickers.entity.County
import com.lorrevel.common_base.pickers.entity.Province

/**
 * Reads the area list (assets/city.json: provinces with cities with counties) in the background,
 * then shows a province/city/county picker starting at the names given to execute().
 */
class AddressPickTask(private val activity: Activity) : AsyncTask<String, Void, List<Province>>() {
    private var hideProvince = false
    private var hideCounty = false
    private var callback: Callback? = null
    private var selectedNames = arrayOf<String>()

    interface Callback {
        fun onAddressInitFailed()
        fun onAddressPicked(province: Province, city: City, county: County?)
    }

    fun setHideProvince(hide: Boolean) { hideProvince = hide }

    fun setHideCounty(hide: Boolean) { hideCounty = hide }

    fun setCallback(callback: Callback) { this.callback = callback }

    override fun doInBackground(vararg names: String): List<Province> {
        selectedNames = arrayOf(*names)
        return try {
            // Any read or parse error, or a null result, gives an empty list, which onPostExecute
            // reports through onAddressInitFailed.
            activity.assets.open("city.json").reader().use {
                Gson().fromJson<List<Province>>(it, object : TypeToken<List<Province>>() {}.type)
            } ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    override fun onPostExecute(provinces: List<Province>) {
        if (provinces.isEmpty()) callback?.onAddressInitFailed() else AddressPicker(provinces).show()
    }

    private inner class AddressPicker(private val provinces: List<Province>) : WheelPicker(activity) {
        private val picked = IntArray(3)

        /**
         * Reads the earlier wheels' picks. An empty level becomes one blank row, so a province
         * with no cities shows a single empty city row.
         */
        private fun names(part: Int): List<String> = when (part) {
            0 -> provinces
            1 -> provinces[picked[0]].cities
            else -> provinces[picked[0]].cities[picked[1]].counties
        }.map { it.areaName }.ifEmpty { listOf("") }

        override fun addWheels() {
            for (part in 0..2) {
                // A name not found or not given makes indexOf return -1, which is coerced to row
                // 0. picked[part] is set before names(part + 1) reads it.
                picked[part] = names(part).indexOf(selectedNames.getOrNull(part)).coerceAtLeast(0)
                val wheel = newWheel(names(part), picked[part])
                wheel.setOnValueChangedListener { _, _, index ->
                    picked[part] = index
                    // Moving a wheel resets every later wheel to its first row, because their
                    // lists depend on it.
                    for (next in part + 1..2) {
                        picked[next] = 0
                        setValues(wheels[next], names(next), 0)
                    }
                }
            }
            if (hideProvince) wheels[0].visibility = android.view.View.GONE
            if (hideCounty) wheels[2].visibility = android.view.View.GONE
        }

        override fun onSubmit() {
            val province = provinces[picked[0]]
            // Blank rows from empty levels end here: a missing city becomes City(), and a missing
            // county becomes null.
            val city = province.cities.getOrNull(picked[1]) ?: City()
            val county = if (hideCounty) null else city.counties.getOrNull(picked[2])
            callback?.onAddressPicked(province, city, county)
        }
    }
}
