/*
 * Drives phone-and-password sign-in and checks whether registration is offered. login validates
 * the input, posts an encoded request, stores the returned token, fetches the user profile and
 * then hands off to getSystemConfig, which records shop paths, saves the user and calls
 * TUIUtils.loginSuccess. Every network call runs on Dispatchers.IO inside viewModelScope and uses
 * the same response check: 200 and CODE_AUTH_CODE count as success, while other codes show a
 * toast, may navigate, post a loading state and cancel the flow. When a step succeeds without
 * data, login shows a verification-code dialog whose confirm button calls login again with the
 * entered code.
 */
package com.lorrevel.module_message.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_message.utils.TUIUtils
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Has no state of its own; every call reports progress through the inherited loading LiveData and
 * maps exceptions with BaseViewModel.ApiException.
 */
class LoginViewModel @Inject constructor() : BaseViewModel<Any>() {
    /**
     * 登录
     */
    fun login(
        context: Context,
        phone: String,
        password: String,
        isCheck: Boolean,
        authCode: String = ""
    ) {
        // Each failed check shows a toast and returns before any request is sent or any value is
        // stored, checked in the order phone, password, agreement.
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtils.show("请输入密码")
            return
        }

        if (!isCheck) {
            ToastUtils.show("请勾选同意协议")
            return
        }

        // The phone is saved before the request is sent, so it stays stored even when the login
        // later fails.
        Prefs.putString("login_phone", phone)
        // viewModelScope runs this block on the main thread, so loading can be set with value
        // here, while the IO blocks below must use postValue.
        viewModelScope.launch {
            val loginResult = withContext(Dispatchers.IO) {
                var result = HttpResult<String>()
                val errorCallback: ErrorCallback? = null
                try {
                    val jsonData = JSONObject()
                    // The captcha field is sent only on a retry from the verification dialog; the
                    // first call uses the default empty authCode.
                    if (authCode.isNotEmpty()) {
                        jsonData.put("captcha", authCode)
                    }
                    jsonData.put("account", phone)
                    jsonData.put("pass", password)
                    jsonData.put("deviceId", AppUtil.getDeviceSerial())
                    result = ServiceCreators.service.login(encodeData(jsonData))
                    // CODE_AUTH_CODE is handled like 200 here, with no toast and no cancel, so the
                    // flow reaches the token check and, with no data, the verification dialog.
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        loading.postValue(LoadingStatue.SUCCESS)
                        // Code 10007 gets no toast; it still gets a FAILED state carrying its code
                        // and message below.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        // These two codes open the login route as a new task and clear the
                        // existing back stack.
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance()
                                .build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            // The code and message are written into FAILED before it is posted, so
                            // observers can read which code ended the flow.
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    this.msg = result.msg
                                }
                            )
                        }
                        errorCallback?.callback()
                        // cancel() cancels the scope of this withContext block, so withContext
                        // ends with a CancellationException and nothing after it in the launch
                        // block runs; the token is then never read.
                        cancel()
                    } else {
                        loading.postValue(LoadingStatue.SUCCESS)
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // If the service call itself threw, result is still the new HttpResult built
                    // above, so the posted code and message are its defaults rather than a server
                    // reply.
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            this.code = result.code
                            this.msg = result.msg
                        }
                    )
                    // The toast text comes from the exception as mapped by ApiException, not from
                    // result.
                    val apiError = ApiException.build(e)
                    ToastUtils.show(apiError.toResponse().msg)
                    cancel()
                }
                // Reached only when the code was 200 or CODE_AUTH_CODE; the response is returned
                // whether or not it holds data.
                result
            }

            // A null token means the call passed the check without data, for example a
            // CODE_AUTH_CODE reply, and leads to the verification-code dialog in the else branch.
            val token = loginResult.data
            if (token != null) {
                // Token and password are stored before the profile request and stay stored even if
                // that request fails.
                Prefs.putString("TOKEN", token)
                Prefs.putString("login_ignore", password)
                // Set directly because this line runs on the main thread, between the two IO
                // blocks.
                loading.value = LoadingStatue.LOADING
                val userResult = withContext(Dispatchers.IO) {
                    var result = HttpResult<UserInfo>()
                    val errorCallback: ErrorCallback? = null
                    try {
                        result = ServiceCreators.service.getUserInfo()
                        // Same response handling as the login call; a rejected code cancels here,
                        // so getSystemConfig is never reached.
                        if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (result.code != 10007) {
                                ToastUtils.show(result.msg)
                            }
                            if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                                ARouter.getInstance()
                                    .build("/module_message/login")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                            } else if (result.code == 40052) {
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                                loading.postValue(
                                    LoadingStatue.FAILED.apply {
                                        this.code = result.code
                                        this.msg = result.msg
                                    }
                                )
                            }
                            errorCallback?.callback()
                            cancel()
                        } else {
                            loading.postValue(LoadingStatue.SUCCESS)
                        }
                    } catch (e: Throwable) {
                        LogUtils.debug("ApiCaller====》$e")
                        loading.postValue(
                            LoadingStatue.FAILED.apply {
                                this.code = result.code
                                this.msg = result.msg
                            }
                        )
                        val apiError = ApiException.build(e)
                        ToastUtils.show(apiError.toResponse().msg)
                        cancel()
                    }

                    result
                }

                // Only a profile with data moves on; a passing reply without data falls back to
                // the verification dialog, the same as a missing token.
                if (userResult.data != null) {
                    // The password travels on the profile object into getSystemConfig and from
                    // there to TUIUtils.loginSuccess.
                    userResult.data?.userIgnore = password
                    getSystemConfig(userResult.data!!)
                } else {
                    DialogUtil.showVerifyCodeDialog(
                        context, phone,
                        listener = object : VerifyCodeDialog.OnClickBottomListener {
                            override fun onPositiveClick(code: String) {
                                // Confirm restarts the whole login with the typed code; each retry
                                // launches a new coroutine and may show the dialog again.
                                login(context, phone, password, isCheck, code)
                            }

                            // Cancelling sends nothing and resets nothing, so the token and
                            // password stored above stay in place.
                            override fun onNegativeClick() {

                            }

                        }
                    )
                }

            } else {
                // Reached when the login reply carried no token; it offers the same retry as the
                // dialog above.
                DialogUtil.showVerifyCodeDialog(
                    context, phone,
                    listener = object : VerifyCodeDialog.OnClickBottomListener {
                        override fun onPositiveClick(code: String) {
                            login(context, phone, password, isCheck, code)
                        }

                        override fun onNegativeClick() {

                        }

                    }
                )
            }
        }
    }

    /**
     * 是否开启注册
     */
    fun registerSwitch(view: View) {
        // Shows the given view only when the server returns 1; any other value, null data or a
        // failed call leaves its visibility unchanged, since this method never hides it.
        viewModelScope.launch {
            val registerResult = withContext(Dispatchers.IO) {
                var result = HttpResult<Int>()
                val errorCallback: ErrorCallback? = null
                try {
                    // The request body comes from unEncodeData, while login and getSystemConfig
                    // build theirs with encodeData.
                    result = ServiceCreators.service.registerSwitch(unEncodeData())
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        loading.postValue(LoadingStatue.SUCCESS)
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance()
                                .build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    this.msg = result.msg
                                }
                            )
                        }
                        errorCallback?.callback()
                        cancel()
                    } else {
                        loading.postValue(LoadingStatue.SUCCESS)
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            this.code = result.code
                            this.msg = result.msg
                        }
                    )
                    val apiError = ApiException.build(e)
                    ToastUtils.show(apiError.toResponse().msg)
                    cancel()
                }
                result
            }

            if (registerResult.data != null) {
                if (registerResult.data == 1) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 获取系统配置
     */
    private fun getSystemConfig(userInfo: UserInfo) {
        // Last step of the login flow; the user is saved and marked for auto login only if this
        // request returns data.
        viewModelScope.launch {
            val systemConfigResult = withContext(Dispatchers.IO) {
                var result = HttpResult<List<TreeMap<String, String>>>()
                val errorCallback: ErrorCallback? = null
                try {
                    result = ServiceCreators.service.getSystemConfig(encodeData())
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        loading.postValue(LoadingStatue.SUCCESS)
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance()
                                .build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    this.code = result.code
                                    this.msg = result.msg
                                }
                            )
                        }
                        errorCallback?.callback()
                        cancel()
                    } else {
                        loading.postValue(LoadingStatue.SUCCESS)
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            this.code = result.code
                            this.msg = result.msg
                        }
                    )
                    val apiError = ApiException.build(e)
                    ToastUtils.show(apiError.toResponse().msg)
                    cancel()
                }
                result
            }
            if (systemConfigResult.data != null) {
                // The list is read by position: index 2 gives the shop home, 1 the cart and 0 the
                // order center, each under the key path; fewer than three entries or a missing
                // path makes these lines throw.
                Constants.BASE_SHOP_HOME = systemConfigResult.data!![2]["path"]!!
                // BASE_SHOP_URL keeps the text before the first #: a path of base/index#/home
                // gives base/index, and a path with no # is kept whole.
                Constants.BASE_SHOP_URL = Constants.BASE_SHOP_HOME.run {
                    split("#")[0]
                }
                Constants.SHOP_SHOP_CART = systemConfigResult.data!![1]["path"]!!
                Constants.SHOP_ORDER_CENTER = systemConfigResult.data!![0]["path"]!!
                // Assigned before the copy below is saved, so the in-memory user still carries the
                // password.
                Constants.sLoginbean = userInfo
                // The password stays only in the switch-account list that loginSuccess keeps.
                val userJson = Gson().toJson(userInfo.copy(userIgnore = ""))
                Prefs.putString("login_info", userJson)
                // is_auto_login is set only here, after the shop paths and the saved user JSON are
                // in place.
                Prefs.putBoolean("is_auto_login", true)
                // Called last, once every shared constant and stored value above is set.
                TUIUtils.loginSuccess(userInfo)
            }
        }
    }
}
