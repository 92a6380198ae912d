/*
 * Checks forgot-password input and makes two network calls: one asks for an SMS code for the
 * phone, and one resets the password with that code. Each call sets loading to LOADING on the main
 * thread and runs the request on the IO dispatcher. From there it posts SUCCESS or FAILED and
 * sends error codes to a toast, a page jump or the login page. A result with non-null data is
 * reported through liveData as 1 for the SMS step and 2 for the reset, so observers tell the two
 * steps apart by that number.
 */
package com.lorrevel.module_login.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The Int type argument is the liveData payload, which is set only to 1 or 2 below.
 */
class ForgetPasswordViewModel @Inject constructor() : BaseViewModel<Int>() {
    /**
     * Emptiness is checked before format, so a blank field gets its own toast; either failure
     * returns before loading changes.
     */
    fun sendSms(phone: String) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtil.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The block returns result in every case. Once cancel() has been called, withContext
            // throws CancellationException on return, so the outer coroutine stops and the data
            // check after it never runs.
            val response = withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    result = ServiceCreators.service.sendSms(encodeData(JSONObject().apply {
                        put("tel", phone)
                        put("type", 3)
                    }))
                    // SUCCESS is posted as soon as the call returns, even for error codes; FAILED
                    // may replace it below.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success; every other code is handled as a failure
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // Code 10007 shows no toast here; it reaches the observer only through
                        // FAILED.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        // CODE_AUTH_INVALID and 10004 send the user to the login page in a new,
                        // cleared task; other codes stay on this screen.
                        if (result.code != CODE_AUTH_INVALID && result.code != 10004) {
                            // Codes other than 40052, 10007, 40126 and 44444 get only the toast,
                            // and loading stays at SUCCESS.
                            if (result.code == 40052) {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    this.msg = result.msg
                                })
                            }
                        } else {
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        }
                        // This does not throw, so the catch is not entered; it marks the scope
                        // cancelled, which takes effect when withContext returns.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // If the request itself threw, result is still the freshly built HttpResult,
                    // so the code and msg posted are its defaults, not a server reply.
                    loading.postValue(LoadingStatue.FAILED.apply {
                        this.code = result.code
                        this.msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    // Cancelling here means a failed call never reaches the liveData update.
                    cancel()
                }
                result
            }
            // This runs back on viewModelScope's main dispatcher, so liveData.value can be set
            // directly rather than posted.
            if (response.data != null) {
                liveData.value = 1
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: phone empty, phone format, code empty,
     * password blank after trimming, length, then a match with the confirmation.
     */
    fun findPw(phone: String, smsCode: String, password: String, confirmPw: String) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtil.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (StringUtil.isEmpty(smsCode)) {
            ToastUtils.show("请输入短信验证码")
            return
        }
        if (StringUtil.isEmpty(password.trim())) {
            ToastUtils.show("请输入密码")
            return
        }
        // pwLengthOK receives the untrimmed password, while the blank check above used the trimmed
        // one.
        if (!StringUtil.pwLengthOK(password)) {
            ToastUtils.show("请确保密码长度在6-15位")
            return
        }
        if (password != confirmPw) {
            ToastUtils.show("请保证密码输入一致")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    // Error handling is the same as in sendSms; only the payload differs, type 2
                    // with code and newPass here versus type 3 with only tel there.
                    result = ServiceCreators.service.findPw(encodeData(JSONObject().apply {
                        put("type", 2)
                        put("tel", phone)
                        put("code", smsCode)
                        put("newPass", password)
                    }))
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success; every other code is handled as a failure
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code != CODE_AUTH_INVALID && result.code != 10004) {
                            if (result.code == 40052) {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    this.msg = result.msg
                                })
                            }
                        } else {
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        }
                        // This is the same cancellation as in sendSms, so the success toast below
                        // never shows after an error code.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        this.code = result.code
                        this.msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            // Non-null data is the only success test, so a 200 or 40046 reply with null data shows
            // no toast and leaves liveData unchanged.
            if (response.data != null) {
                ToastUtils.show("重置密码成功")
                liveData.value = 2
            }
        }
    }

}
