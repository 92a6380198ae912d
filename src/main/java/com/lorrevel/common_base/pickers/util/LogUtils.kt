package com.lorrevel.common_base.pickers.util

import android.util.Log

object LogUtils {
    fun debug(msg: String) {
        Log.d("LogUtils", msg)
    }
}
