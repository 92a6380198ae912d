package com.lorrevel.common_base.util

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.constants.RouterPath

/** Opens a page by its route; each parameter goes in as an extra of its own type. */
object PageJumpUtil {

    fun startActivity(
        path: String,
        params: Map<String, Any>? = null,
        activity: Activity? = null,
        callback: NavigationCallback? = null,
        requestCode: Int = -1
    ) {
        val postcard = ARouter.getInstance().build(path)
        params?.forEach { (key, value) ->
            when (value) {
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                else -> postcard.withString(key, value.toString())
            }
        }
        if (activity == null) postcard.navigation() else postcard.navigation(activity, requestCode, callback)
    }

    fun startQrCodeActivity() = startActivity(RouterPath.Message.PAGE_QR_CODE)
}
