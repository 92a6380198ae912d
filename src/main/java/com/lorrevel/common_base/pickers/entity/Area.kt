/*
 * Area tree parsed by Gson: a Province lists City entries, each City lists County entries, and
 * each is named by areaName.
 */
package com.lorrevel.common_base.pickers.entity

/** One place in the bundled area list (assets/city.json). */
open class Area(val areaName: String = "")

class County(areaName: String = "") : Area(areaName)

class City(areaName: String = "", val counties: List<County> = listOf()) : Area(areaName)

class Province(areaName: String = "", val cities: List<City> = listOf()) : Area(areaName)
