/*
 * Sends an SMS code to the account-cancel call on an IO thread and reports progress through
 * loading. A non-success code shows a toast, routes to login or the pay_pw page, or posts FAILED,
 * and then cancels. A thrown error posts FAILED and cancels too. Only a reply coded 200 or
 * CODE_AUTH_CODE reaches the steps that blank stored login data and restart at login.
 */
package com.lorrevel.module_mine.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.TreeMap

class SettingViewModel @Inject constructor() : BaseViewModel<Any>() {

    fun accountCancel(smsCode: String) {
        viewModelScope.launch {
            // Set directly because viewModelScope runs on the main thread; inside the IO block
            // postValue is needed instead.
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                // Starts as an empty HttpResult so the catch block still has code and msg to read
                // if the call throws.
                var result = HttpResult<TreeMap<String, String>>()
                try {
                    val service = ServiceCreators.service
                    val json = JSONObject()
                    json.put("smsCode", smsCode)
                    val requestBody = encodeData(json)
                    result = service.accountCancel(requestBody)
                    // Posted as soon as any reply arrives; failure codes below post FAILED after
                    // it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    //业务逻辑处理
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // Code 10007 skips the toast but still posts FAILED, leaving the message
                        // to observers of loading.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        when (result.code) {
                            //跳转到登录
                            CODE_AUTH_INVALID,
                            10004 -> {
                                // These flags clear the task so login opens as the only screen.
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                            }
                            //跳转到超级密码
                            40052 -> {
                                PageJumpUtil.startActivity(
                                    "/module_mine/pay_pw",
                                )
                            }
                            10007,
                            40126,
                            44444 -> {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = result.code
                                    msg = result.msg
                                })
                            }
                        }
                        // a failed business code stops the calling coroutine
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = result.code
                        msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    // cancel() does not throw; it marks this scope cancelled, so withContext
                    // throws CancellationException on return and the cleanup below is skipped.
                    cancel()
                }
                result
            }
            //清除本地登录相关信息
            Prefs.putBoolean("is_auto_login", false)
            // Reached only on success; stored login values are blanked rather than removed.
            Prefs.putString("login_phone", "")
            Prefs.putString("login_ignore", "")
            Prefs.putString("login_info", "")
            // The !! requires Constants.sLoginbean to be set here, otherwise this throws before
            // the navigation.
            AppUtil.changeLoginInfoList(Constants.sLoginbean!!, false)
            ARouter.getInstance().build("/module_message/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
    }
}
