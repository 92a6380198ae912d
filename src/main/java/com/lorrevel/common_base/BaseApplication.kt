/*
 * Sets up the app when the process starts. onCreate publishes the instance as
 * BaseApplication.context, starts the toast helper and sets up ARouter. initIm starts the IM SDK
 * with this application whenever a caller asks. context is a lateinit companion field, so reading
 * it before onCreate has run throws UninitializedPropertyAccessException.
 */
package com.lorrevel.common_base

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.ToastUtils
import com.lorrevel.module_message.utils.TUIUtils
import com.lorrevel.taoyi.AppRoutes
import dagger.hilt.android.HiltAndroidApp
import com.tencent.imsdk.v2.V2TIMSDKConfig

@HiltAndroidApp(Application::class)
open class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set before the other steps so the static context exists from here on; Prefs reads its
        // file through it.
        context = this
        ToastUtils.init(this)
        initRouter()
    }

    /** Starts the IM SDK; called on every login, so it may run more than once. */
    fun initIm() {
        TUIUtils.init(this, SDK_APP_ID, V2TIMSDKConfig(), null)
    }

    /**
     * Under Gradle, ARouter's auto-register plugin hands its route tables to LogisticsCenter before
     * init; here ARouter's own services are handed over that way, then the app's routes are added.
     */
    private fun initRouter() {
        // register is reached by reflection with access checks turned off; both tables go in
        // before ARouter.init(this), and the app's routes only after it.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")
        ARouter.init(this)
        AppRoutes.register()
    }

    companion object {
        /** The IM stand-in serves a single app; the console's app id is not in the code. */
        private const val SDK_APP_ID = 0

        lateinit var context: BaseApplication
    }
}
