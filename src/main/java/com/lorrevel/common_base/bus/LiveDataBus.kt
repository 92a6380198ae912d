/*
 * The same key always returns the same MutableLiveData; the synchronized lookup stops concurrent
 * first calls from creating two.
 */
package com.lorrevel.common_base.bus

import androidx.lifecycle.MutableLiveData

/**
 * App-wide event bus: one MutableLiveData per key (see BusKey).
 */
object LiveDataBus {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    fun get() = this

    @Synchronized
    fun with(key: String): MutableLiveData<Any?> = bus.getOrPut(key) { MutableLiveData() }
}
