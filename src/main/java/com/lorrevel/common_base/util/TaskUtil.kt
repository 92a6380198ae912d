package com.lorrevel.common_base.util

import android.os.Handler
import android.os.Looper

object TaskUtil {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs block on the main thread. */
    fun postOnUiThread(block: () -> Unit) {
        handler.post(block)
    }
}
