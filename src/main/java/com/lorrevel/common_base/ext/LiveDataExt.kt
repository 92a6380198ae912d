/*
 * Lifecycle-aware observe helpers that drop null values.
 */
package com.lorrevel.common_base.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Delivers each non-null value of liveData to action while the owner is active.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) =
    liveData.observe(this) { it?.let(action) }

/**
 * Without its own JVM name this would clash with the extension above, which compiles to the same
 * signature.
 */
@JvmName("observeOwner")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)
