package com.lorrevel.common_base.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat

object StatusBarUtil {

    /**
     * Colours the status bar with colorRes (transparent when isTranslucent) and uses dark icons
     * when isDarkText.
     */
    fun setStatusBarMode(activity: Activity, isDarkText: Boolean, isTranslucent: Boolean, colorRes: Int) {
        val window = activity.window
        window.statusBarColor = if (isTranslucent) Color.TRANSPARENT else ContextCompat.getColor(activity, colorRes)
        window.decorView.systemUiVisibility = if (isDarkText) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
