/*
 * Runs three pay-password network flows: asking for an SMS code, setting a password after a code
 * dialog, and resetting a password from typed fields. Each flow launches in viewModelScope and
 * shows LOADING on the main thread. It then builds a JSONObject from the phone number in
 * Constants.sLoginbean, encodes it with encodeData and calls ServiceCreators.service on
 * Dispatchers.IO. A failing code is toasted and sent to login, the pay-password page or a FAILED
 * status, and the block then cancels itself. The screen observes the loading and liveData holders
 * from BaseViewModel.
 */
package com.lorrevel.module_mine.viewmodel.wallet

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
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
 * The constructor takes nothing; every collaborator is reached through static holders such as
 * ServiceCreators and Constants.
 */
class SetPayPwViewModel @Inject constructor() : BaseViewModel<Any>() {
    /**
     * Requests an SMS with type "4" for the stored phone number; liveData gets 1 only when the
     * response carries non-null data.
     */
    fun getSmsCode() {
        viewModelScope.launch {
            // Uses value rather than postValue because viewModelScope runs on the main thread; the
            // IO block below must post instead.
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    val service = ServiceCreators.service
                    val jsonObject = JSONObject()
                    // Throws if no login bean is set; the catch below then reports it as a
                    // failure.
                    jsonObject.put("tel", Constants.sLoginbean!!.tel)
                    jsonObject.put("type", "4")
                    val requestBody = encodeData(jsonObject)
                    result = service.sendSms(requestBody)
                    // This is posted before the code is checked, and LiveData delivers only the
                    // last pending post. So for code 40126 the FAILED post below can replace this
                    // SUCCESS before the main thread sees it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Both 200 and CODE_AUTH_CODE count as success and skip this branch.
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // 10007 is the only failing code shown without a toast.
                        if (result.code != 10007) ToastUtils.show(result.msg)
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            // NEW_TASK together with CLEAR_TASK empties the current task, so the
                            // login page becomes its only activity.
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 ||
                            result.code == 40126 ||
                            result.code == 44444
                        ) {
                            // Only 10007, 40126 and 44444 get a FAILED status carrying the server
                            // code and message; any other failing code leaves the SUCCESS posted
                            // above.
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    code = result.code
                                    msg = result.msg
                                })
                        }
                        // Cancels the withContext job. The block still returns result, but
                        // withContext then throws CancellationException, so nothing after it in
                        // the launch runs.
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // result is still the empty default unless the request returned before the
                    // throw, so code and msg here may be defaults; the toast uses the message
                    // built from the exception.
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            code = result.code
                            msg = result.msg
                        })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            // Reached only after a success code, since every failure path cancels.
            if (result.data != null) {
                liveData.value = 1
            }
        }
    }

    /**
     * Rejects a blank pw, then opens a verification-code dialog for the stored phone with type 4;
     * nothing is sent until the dialog confirms with a code.
     */
    fun setPayPw(context: Activity, pw: String) {
        // Input that is only whitespace stops here, but pw is sent untrimmed.
        if (StringUtil.isEmpty(pw.trim())) {
            ToastUtils.show("请输入正确的密码")
            return
        }
        DialogUtil.showVerifyCodeDialog(
            context,
            Constants.sLoginbean!!.tel,
            4,
            object : VerifyCodeDialog.OnClickBottomListener {

                // The dialog supplies code, which is sent with pw to findPw with type "1".
                override fun onPositiveClick(code: String) {
                    viewModelScope.launch {
                        loading.value = LoadingStatue.LOADING
                        val result = withContext(Dispatchers.IO) {
                            var result = HttpResult<Any>()
                            try {
                                val service = ServiceCreators.service
                                val json = JSONObject()
                                json.put("type", "1")
                                json.put("tel", Constants.sLoginbean!!.tel)
                                json.put("newPass", pw)
                                json.put("code", code)
                                val requestBody = encodeData(json)
                                result = service.findPw(requestBody)
                                loading.postValue(LoadingStatue.SUCCESS)
                                if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                                    if (result.code != 10007) ToastUtils.show(result.msg)
                                    if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                                        ARouter.getInstance().build("/module_message/login")
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                                    } else if (result.code == 40052) {
                                        PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    } else if (result.code == 10007 ||
                                        result.code == 40126 ||
                                        result.code == 44444
                                    ) {
                                        loading.postValue(
                                            LoadingStatue.FAILED.apply {
                                                this.code = result.code
                                                this.msg = result.msg
                                            })
                                    }
                                    cancel()
                                }
                            } catch (e: Throwable) {
                                LogUtils.debug("ApiCaller====》$e")
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    msg = result.msg
                                })
                                ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                                cancel()
                            }
                            result
                        }

                        // Reached only after a success code, because every failure path cancels
                        // inside withContext.
                        ToastUtils.show("设置支付密码成功")
                        // Marks the cached login bean as pay-authorized so later reads of
                        // authState see it; ?. skips the write if the bean has been cleared.
                        Constants.sLoginbean?.authState = "payAuth"
                        // CLOSE follows the SUCCESS posted from the IO block and becomes the final
                        // status.
                        loading.value = LoadingStatue.CLOSE

                    }
                }

                // Dismissing the dialog sends nothing.
                override fun onNegativeClick() {}
            }
        )

    }


    /**
     * Resets the pay password from typed fields without a dialog. The checks run in order, and the
     * first one that fails toasts and returns.
     */
    fun resetPayPw(pw: String, confirmPw: String, code: String) {
        if (StringUtil.isEmpty(pw.trim())) {
            ToastUtils.show("请输入密码")
            return
        }
        // The comparison is untrimmed, so "123456" and "123456 " differ and stop here.
        if (pw != confirmPw) {
            ToastUtils.show("请保证密码输入一致")
            return
        }
        // Example: pw "123456", confirmPw "123456" and code "" toast here and send nothing.
        if (StringUtil.isEmpty(code)) {
            ToastUtils.show("请输入短信验证码")
            return
        }

        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    val service = ServiceCreators.service
                    val json = JSONObject()
                    json.put("type", "1")
                    json.put("tel", Constants.sLoginbean!!.tel)
                    // Builds the same request body as setPayPw, but with the code the user typed
                    // instead of one from the dialog.
                    json.put("newPass", pw)
                    json.put("code", code)
                    val requestBody = encodeData(json)
                    result = service.findPw(requestBody)
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        if (result.code != 10007) ToastUtils.show(result.msg)
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 ||
                            result.code == 40126 ||
                            result.code == 44444
                        ) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                this.code = result.code
                                this.msg = result.msg
                            })
                        }
                        // As in getSmsCode, this makes withContext throw, so the success toast
                        // below is skipped.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        this.code = result.code
                        msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }

            // Unlike setPayPw, this does not change authState.
            ToastUtils.show("设置支付密码成功")
            loading.value = LoadingStatue.CLOSE

        }
    }
}
