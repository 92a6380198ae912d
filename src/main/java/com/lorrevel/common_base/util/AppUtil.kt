package com.lorrevel.common_base.util

import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrevel.common_base.BaseApplication
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs

/**
 * App facts (version, package, device id), dp conversion and the saved-account list.
 */
object AppUtil {
    private val context get() = BaseApplication.context

    val appPackage: String get() = context.packageName

    fun dp2px(dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getAppVersionCode(): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getAppVersionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The device's ANDROID_ID; the server knows a device by it. */
    fun getDeviceSerial(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Keeps the accounts offered by "switch account" in Prefs "login_info_list": login adds or
     * replaces the user (by uid), otherwise the user is removed.
     */
    fun changeLoginInfoList(user: UserInfo, login: Boolean) {
        val type = object : TypeToken<MutableList<UserInfo>>() {}.type
        val list: MutableList<UserInfo> = Gson().fromJson(Prefs.getString(Constants.LOGIN_INFO_LIST), type) ?: mutableListOf()
        list.removeAll { it.uid == user.uid }
        if (login) list.add(0, user)
        Prefs.putString(Constants.LOGIN_INFO_LIST, Gson().toJson(list))
    }
}
