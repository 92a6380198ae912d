/*
 * Validates registration form input and sends it to the backend. Progress goes to the loading
 * state and successes go to an Int liveData. sendSms and register follow the same path: check the
 * fields in order and toast the first problem, set loading to LOADING, then on Dispatchers.IO send
 * a JSON body through encodeData. The response code then leads to a toast, a page jump, a FAILED
 * loading state or a reset to the login page. A non-null data field sets liveData to 1 after the
 * SMS request and 2 after registration, so observers can tell the two outcomes apart on one
 * stream.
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
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RegisterViewModel @Inject constructor() : BaseViewModel<Int>() {

    /**
     * Checks stop at the first failure, so an empty phone gives only the first toast even when
     * picCode is also empty. picCode is checked here but not put in the request body; only tel and
     * type are sent.
     */
    fun sendSms(phone: String, picCode: String) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }

        if (!StringUtil.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (StringUtil.isEmpty(picCode)) {
            ToastUtils.show("请输入图形验证码")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The call runs on the IO dispatcher, which is why loading is updated with postValue
            // inside this block rather than through value.
            val result = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val service = ServiceCreators.getService()
                    val params = JSONObject()
                    params.put("tel", phone)
                    params.put("type", 2)
                    response = service.sendSms(encodeData(params))
                    // SUCCESS is posted as soon as a response arrives, before its code is checked,
                    // so a failing code can post FAILED right after it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Any code other than 200/40046 is treated as a failure
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        // Code 10007 gets no toast here; it is reported only through the FAILED
                        // loading state below.
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // CODE_AUTH_INVALID and 10004 go to the else branch, which clears the task
                        // stack and opens the login page. 40052 opens the pay-password page.
                        // 10007, 40126 and 44444 post FAILED, and any other failing code gets only
                        // the toast.
                        if (response.code != CODE_AUTH_INVALID && response.code != 10004) {
                            if (response.code == 40052) {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            } else if (response.code == 10007 || response.code == 40126
                                || response.code == 44444
                            ) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                        } else {
                            // Session no longer valid: go back to login
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        }
                        // Cancelling the withContext scope makes withContext throw
                        // CancellationException instead of returning, so the liveData update below
                        // never runs for a failing code.
                        cancel()
                    }
                    response
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        // If the service call itself threw, response is still the freshly built
                        // HttpResult, so code and msg come from that object rather than the
                        // server. The toast text comes from ApiException.build instead.
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                    response
                }
            }
            // Success is judged by data being non-null, not by the code; the value 1 tells
            // observers the SMS request went through.
            if (result.data != null) {
                liveData.value = 1
            }
        }
    }

    /**
     * Only the blank check trims the password; pwLengthOK and the match with confirmPw use it
     * untrimmed. For example, "   " fails the blank check, while "abcdef " against "abcdef" fails
     * the match. The agreement checkbox is checked last, after all field checks pass.
     */
    fun register(
        isCheck: Boolean,
        phone: String,
        picCode: String,
        smsCode: String,
        password: String,
        confirmPw: String
    ) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }

        if (!StringUtil.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (StringUtil.isEmpty(picCode)) {
            ToastUtils.show("请输入图形验证码")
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
        if (!StringUtil.pwLengthOK(password)) {
            ToastUtils.show("请确保密码长度在6-15位")
            return
        }
        if (password != confirmPw) {
            ToastUtils.show("请保证密码输入一致")
            return
        }
        if (!isCheck) {
            ToastUtils.show("请勾选同意协议")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val service = ServiceCreators.getService()
                    val params = JSONObject()
                    params.put("tel", phone)
                    params.put("captcha", picCode)
                    params.put("smsCode", smsCode)
                    params.put("pass", password)
                    // The device serial is read on the IO thread and sent in the encoded body
                    // together with the form fields.
                    params.put("deviceId", AppUtil.getDeviceSerial())
                    response = service.register(encodeData(params))
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Any code other than 200/40046 is treated as a failure
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // Routes failing codes exactly as sendSms does: login reset, pay-password
                        // page, FAILED state or toast only.
                        if (response.code != CODE_AUTH_INVALID && response.code != 10004) {
                            if (response.code == 40052) {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            } else if (response.code == 10007 || response.code == 40126
                                || response.code == 44444
                            ) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                        } else {
                            // Session no longer valid: go back to login
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        }
                        // As in sendSms, this cancellation makes withContext throw, so the success
                        // toast and liveData update are skipped.
                        cancel()
                    }
                    response
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                    response
                }
            }
            // The value 2 separates a finished registration from the SMS result 1 on the shared
            // liveData.
            if (result.data != null) {
                ToastUtils.show("注册成功")
                liveData.value = 2
            }
        }
    }
}
