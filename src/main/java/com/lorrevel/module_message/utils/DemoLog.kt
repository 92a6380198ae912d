/*
 * Thin wrapper over android.util.Log at the info and debug levels.
 */
package com.lorrevel.module_message.utils

import android.util.Log

/** Log lines of the IM screens. */
object DemoLog {
    /**
     * JvmStatic lets Java callers write DemoLog.i without going through INSTANCE.
     */
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
