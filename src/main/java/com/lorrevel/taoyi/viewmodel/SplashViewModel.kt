/*
 * Runs the splash start-up chain: a version check that may show an update dialog, then either an
 * auto-login with the stored phone and pass or a jump to the login page, then user info and system
 * config. Each step is started from the end of the one before, so updateVersion is the only entry
 * call. Every request runs on Dispatchers.IO, posts SUCCESS, and on a code other than 200 or
 * CODE_AUTH_CODE shows a toast, routes by code and cancels the chain. Progress is shared through
 * the inherited loading LiveData, and the results end in Prefs and Constants.
 */
package com.lorrevel.taoyi.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.utils.TUIUtils
import com.lorrevel.taoyi.R
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.ycbjie.ycupdatelib.UpdateFragment
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SplashViewModel @Inject constructor() : BaseViewModel<TreeMap<String, String>>() {


    fun updateVersion(context: FragmentActivity) {
        viewModelScope.launch {
            // Assigned with .value because viewModelScope.launch runs on the main thread; the IO
            // blocks below use only postValue.
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var response = HttpResult<TreeMap<String, String>>()
                try {
                    response = ServiceCreators.service.updateVersion(encodeData())
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Code 200 and CODE_AUTH_CODE both pass through as success; every other code
                    // is toasted unless it is 10007, then routed by the branches below.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so the
                            // splash cannot be returned to.
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            // Sets code and msg on the shared FAILED value before posting it, so
                            // observers can read why the step failed.
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
                        // Cancels the scope of withContext, which then ends with a
                        // CancellationException, so the code after it in launch, including next,
                        // never runs.
                        cancel()
                    }
                    response
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // If the service call threw, response still holds the default HttpResult, so
                    // the posted code and msg are its defaults and the toast takes its text from
                    // the exception instead.
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                    response
                }
            }
            // A success with null data skips the check and goes straight to next.
            result.data?.let { map ->
                if (AppUtil.getAppVersionCode() < map["appVersion"]!!.toLong()) {
                    val updateContentInfo = context.resources.getString(R.string.update_content_info)
                    // The dialog is forced only when wasForceUpdate equals "1"; next is passed as
                    // the trailing lambda, so login continues only when UpdateFragment invokes it.
                    UpdateFragment.showFragment(
                        context,
                        map["wasForceUpdate"]=="1",
                        map["apkUrl"],
                        "云逸",
                        updateContentInfo,
                        "com.alive.taoyiwu",
                        null
                    ) {
                        next(context)
                    }
                } else {
                    next(context)
                }
            }?:next(context)
        }
    }

    private fun next(context: Context) {
        // Auto-login needs both the IS_AUTO_LOGIN flag and a non-empty stored phone; otherwise the
        // login page opens.
        if (Prefs.getBoolean(Constants.IS_AUTO_LOGIN, false) && !TextUtils.isEmpty(Prefs.getString(Constants.LOGIN_PHONE))) {
            login(context)
        } else {
            goLogin()
        }
    }

    /**
     * An empty authCode sends no captcha field; the verify-code dialog calls this again with the
     * code the user typed.
     */
    fun login(context: Context, authCode: String = "") {
        // The phone and pass are read once before launching, so the same values are sent and later
        // written back.
        val phone = Prefs.getString(Constants.LOGIN_PHONE, "")
        val userIgnore = Prefs.getString(Constants.LOGIN_IGNORE, "")
        viewModelScope.launch {
            val tokenResult = withContext(Dispatchers.IO) {
                var response = HttpResult<String>()
                try {
                    val jsonBody = JSONObject()
                    if (authCode.isNotEmpty()) {
                        jsonBody.put("captcha", authCode)
                    }
                    jsonBody.put("account", phone)
                    jsonBody.put("pass", userIgnore)
                    // The device serial goes with every login request.
                    jsonBody.put("deviceId", AppUtil.getDeviceSerial())
                    response = ServiceCreators.service.login(encodeData(jsonBody))
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                        } else {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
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
            // With a token, it is saved and the pass rewritten before user info is fetched. A null
            // token under code 200 or CODE_AUTH_CODE reaches the elvis and shows the verify-code
            // dialog. The let yields the inner userResult.data?.let, so null user-info data leads
            // to that dialog as well.
            tokenResult.data?.let { token ->
                Prefs.putString(Constants.TOKEN, token)
                Prefs.putString(Constants.LOGIN_IGNORE, userIgnore)
                // Set again because the login block above already posted SUCCESS.
                loading.value = LoadingStatue.LOADING

                val userResult = withContext(Dispatchers.IO) {
                    var response = HttpResult<UserInfo>()
                    try {
                        response = ServiceCreators.service.getUserInfo()
                        loading.postValue(LoadingStatue.SUCCESS)
                        if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                            if (response.code != 10007) {
                                ToastUtils.show(response.msg)
                            }
                            if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                                ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                            } else if (response.code == 40052) {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                            // Same cancel as in updateVersion, so getSystemConfig is never reached
                            // after a user-info failure.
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
                userResult.data?.let { userInfo ->
                    userInfo.userIgnore = userIgnore
                    getSystemConfig(userInfo)
                }
            }?:DialogUtil.showVerifyCodeDialog(context, phone,0, object : VerifyCodeDialog.OnClickBottomListener {
                // Restarts the whole login, captcha included, which repeats until the server no
                // longer asks for one.
                override fun onPositiveClick(code: String) {
                    login(context,code)
                }

                // Dismissing does nothing, so no further step of the chain runs.
                override fun onNegativeClick() {

                }

            })

        }
    }

    /**
     * Runs in its own launch and must follow a successful getUserInfo, because only then is
     * userInfo available to store.
     */
    private fun getSystemConfig(userInfo: UserInfo) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                var response = HttpResult<List<TreeMap<String, String>>>()
                try {
                    response = ServiceCreators.service.getSystemConfig(encodeData())
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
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
            // Config entries are read by position: index 2 gives the shop home, index 1 the cart
            // and index 0 the order centre, each from its "path" key.
            result.data?.let { configs ->
                Constants.BASE_SHOP_HOME = configs[2].get("path")!!
                // Keeps the text before the first '#'; for example, "a/b#/home" gives "a/b", and a
                // path without '#' is kept whole.
                Constants.BASE_SHOP_URL = Constants.BASE_SHOP_HOME.split("#")[0]
                Constants.SHOP_SHOP_CART = configs[1].get("path")!!
                Constants.SHOP_ORDER_CENTER = configs[0].get("path")!!
                Constants.sLoginbean = userInfo
                // The copy saved to Prefs has userIgnore blanked, while sLoginbean in memory keeps
                // it.
                Prefs.putString(Constants.LOGIN_INFO, Gson().toJson(userInfo.copy(userIgnore = "")))
                // Called last, after the shop paths and the user are set, so that code reading
                // Constants sees them filled in.
                TUIUtils.loginSuccess(userInfo)
            }
        }
    }

    private fun goLogin() {
        // Same cleared-task navigation as used for an invalid login, for users without auto-login.
        ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    }
}
