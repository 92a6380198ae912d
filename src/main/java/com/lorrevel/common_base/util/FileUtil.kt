package com.lorrevel.common_base.util

import android.content.Context

object FileUtil {

    /** Deletes everything in the app's internal and external cache folders. */
    fun clearAllCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
