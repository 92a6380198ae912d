/*
 * Switches the app to a saved account by posting its phone, password and device serial, storing
 * the returned token, then loading user info and the system config before publishing the user on
 * the "change_account" bus. Each step is chained inside the one before it, so later steps run only
 * when earlier ones produce data. flowRequest wraps every call: it runs the call on the IO
 * dispatcher, reports progress through loading, and turns error codes into toasts, navigation or a
 * FAILED state. It cancels the coroutine on failure so the chain stops.
 */
package com.lorrevel.module_mine.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.bus.LiveDataBus
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChangeAccountViewModel @Inject constructor():  BaseViewModel<Any>() {

    fun login(context: Context, account: UserInfo, authCode:String = "") {
        // The phone is saved before the request, so it stays stored whatever the outcome.
        Prefs.putString("login_phone", account.tel)
        viewModelScope.launch {
            val token = flowRequest {
                ServiceCreators.service.login(encodeData(JSONObject().apply {
                    // The default empty authCode leaves out the captcha key; only a retry from the
                    // dialog sends it.
                    if (authCode.isNotEmpty()) put("captcha", authCode)
                    put("account", account.tel)
                    put("pass", account.userIgnore)
                    put("deviceId", AppUtil.getDeviceSerial())
                }))
            }.data
            // A null token here means the request returned normally without data, for example a
            // CODE_AUTH_CODE response, which flowRequest does not treat as failure. That case
            // falls through to the verify-code dialog.
            token?.run {
                // The token and password are stored before the user-info call, so they persist
                // even if that call fails.
                Prefs.putString("TOKEN", this)
                Prefs.putString("login_ignore", account.userIgnore)
                val user = flowRequest {
                    ServiceCreators.service.getUserInfo()
                }.data
                user?.apply {
                    // The password from the saved account is copied onto the fetched user, so the
                    // in-memory login bean keeps it.
                    userIgnore = account.userIgnore
                    getSystemConfig(this)
                }
            }?: run {
                DialogUtil.showVerifyCodeDialog(context, account.tel, listener = object : VerifyCodeDialog.OnClickBottomListener {
                    override fun onPositiveClick(code: String) {
                        // Retries the whole login with the entered captcha in a new coroutine, so
                        // another null token shows the dialog again.
                        login(context, account, code)
                    }

                    override fun onNegativeClick() {
                    }
                })
            }
        }

    }

    /**
     * 获取系统配置
     */
    private fun getSystemConfig(userInfo: UserInfo){
        viewModelScope.launch {
            // With showLoading false no LOADING state is set, but SUCCESS is still posted on
            // return.
            val dataBean = flowRequest(showLoading = false) {
                ServiceCreators.service.getSystemConfig(encodeData())
            }.data
            dataBean?.apply {
                // Reads fixed positions 2, 1 and 0, so the list needs at least three entries, each
                // with a non-null "path".
                Constants.BASE_SHOP_HOME = this[2]["path"]!!
                Constants.SHOP_SHOP_CART = this[1]["path"]!!
                Constants.SHOP_ORDER_CENTER = this[0]["path"]!!

                Constants.sLoginbean = userInfo
                // The persisted JSON has userIgnore blanked, while sLoginbean keeps the password.
                val json = Gson().toJson(userInfo.copy(userIgnore = ""))
                Prefs.putString("login_info", json)
                // Observers hear about the switch only after the config constants and saved info
                // are updated.
                LiveDataBus.get().with("change_account").value = userInfo
            }
        }
    }

    /**
     * 在 IO 线程执行请求，统一处理返回码和异常；失败时取消当前协程
     */
    private suspend fun <T> flowRequest(
        showLoading: Boolean = true,
        error: BaseViewModel.ErrorCallback? = null,
        request: suspend () -> HttpResult<T>
    ): HttpResult<T> {
        // This is set on the caller's thread before switching to IO; later updates use postValue
        // because they run on IO.
        if (showLoading) loading.value = LoadingStatue.LOADING
        return withContext(Dispatchers.IO) {
            // The empty default lets the catch block read code and msg even when request() throws.
            var result = HttpResult<T>()
            try {
                result = request()
                loading.postValue(LoadingStatue.SUCCESS)
                // Codes 200 and CODE_AUTH_CODE pass straight through. For example, 40052 shows a
                // toast, opens the pay-password page and cancels.
                if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                    // 10007 gets no toast; its code and message go out through the FAILED state
                    // instead.
                    if (result.code != 10007) {
                        ToastUtils.show(result.msg)
                    }
                    if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                        ARouter.getInstance().build("/module_message/login")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                    } else if (result.code == 40052) {
                        PageJumpUtil.startActivity("/module_mine/pay_pw")
                    } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                        loading.postValue(LoadingStatue.FAILED.apply {
                            code = result.code
                            msg = result.msg
                        })
                    }
                    error?.callback()
                    // Cancelling stops the calling coroutine, so no later step of the login chain
                    // runs on a bad code.
                    cancel()
                }
            } catch (e: Throwable) {
                // Cancellation, including the one from cancel() above, is rethrown so it is not
                // reported as a request error.
                if (e is CancellationException) throw e
                LogUtils.debug("ApiCaller====\u300b$e")
                // code and msg are written onto the shared FAILED value itself before it is
                // posted.
                loading.postValue(LoadingStatue.FAILED.apply {
                    code = result.code
                    msg = result.msg
                })
                ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                cancel()
            }
            result
        }
    }

}
