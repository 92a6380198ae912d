/*
 * Wraps one private SharedPreferences file, app_prefs, opened through BaseApplication.context, so
 * it works only after the application's onCreate.
 */
package com.lorrevel.common_base.ext

import android.content.Context
import android.content.SharedPreferences
import com.lorrevel.common_base.BaseApplication

/**
 * The app's key-value store, one SharedPreferences file.
 */
object Prefs {
    /**
     * Fetched on every access; Android keeps one instance per file name, so the file is not
     * reloaded.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    /**
     * apply() writes to disk in the background; a read right after sees the new value from memory.
     */
    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
