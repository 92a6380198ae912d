/*
 * Loads the signed-in user's account data for a wallet screen and sends the SMS-verified request
 * that changes the coin lock setting. Both requests run on the IO dispatcher and report progress
 * through the inherited loading LiveData. Their non-success codes are handled the same way: a
 * toast, a jump to login or the pay_pw page, or a FAILED status. setCoinLock opens the code dialog
 * and hands the entered code to coinLock. It reads Constants.sLoginbean, which wallet() fills in.
 */
package com.lorrevel.module_mine.viewmodel.wallet

import android.app.Activity
import android.content.Intent
import android.widget.Switch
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
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.TaskUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WalletViewModel @Inject constructor() : BaseViewModel<UserInfo>() {
    /**
     * Fetches the user info and, when the response carries data, stores it in Constants.sLoginbean
     * and publishes it through liveData on the main thread.
     */
    fun wallet() {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The request runs off the main thread, so loading is updated with postValue inside
            // this block; value is only set on the main thread.
            val body = withContext(Dispatchers.IO) {
                var body = HttpResult<UserInfo>()
                try {
                    body = ServiceCreators.service.getUserInfo()
                    loading.postValue(LoadingStatue.SUCCESS)
                    when (body.code) {
                        200 -> {
                            // 请求成功
                        }
                        // CODE_AUTH_CODE, like 200, falls through and returns the body, so its
                        // data is still published below.
                        CODE_AUTH_CODE -> {
                            // 不按失败处理
                        }
                        else -> {
                            // For 10007 no toast is shown; the message is passed on only inside
                            // the FAILED status posted further down.
                            if (body.code != 10007) {
                                ToastUtils.show(body.msg)//失败提示
                            }
                            // CODE_AUTH_INVALID or 10004 opens the login route in a new task and
                            // clears the existing task.
                            if (body.code == CODE_AUTH_INVALID || body.code == 10004) {
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                                    .navigation()
                            } else if (body.code == 40052) {
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            } else if (body.code == 10007 || body.code == 40126 || body.code == 44444) {
                                // For example, code 40126 first shows its msg as a toast and then
                                // posts FAILED carrying 40126 and that msg.
                                val loadingStatue: LoadingStatue = LoadingStatue.FAILED
                                loadingStatue.code = body.code
                                loadingStatue.msg = body.msg
                                loading.postValue(loadingStatue)
                            }
                            // Cancelling this scope makes the surrounding launch end with a
                            // CancellationException, so the data handling after withContext is
                            // skipped for every error code.
                            cancel()
                            return@withContext body
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation, including the cancel() above, is rethrown so that it is not
                    // reported as a request failure.
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue: LoadingStatue = LoadingStatue.FAILED
                    // If getUserInfo threw, body is still the empty HttpResult created above, so
                    // these are its default code and msg.
                    loadingStatue.code = body.code
                    loadingStatue.msg = body.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                }
                return@withContext body
            }
            // Only reached for 200 or CODE_AUTH_CODE. A body without data leaves sLoginbean and
            // liveData unchanged.
            body.data?.let {
                Constants.sLoginbean = it
                liveData.value = it
            }
        }
    }

    /**
     * Requires Constants.sLoginbean to be set, for example by wallet(); otherwise the !! throws
     * before the dialog opens.
     */
    fun setCoinLock(activity: Activity, switch: Switch) {
        DialogUtil.showVerifyCodeDialog(
            activity,
            Constants.sLoginbean!!.tel,
            2,
            object : VerifyCodeDialog.OnClickBottomListener {
                // The entered code goes straight to coinLock, which reverts the switch itself if
                // the request fails.
                override fun onPositiveClick(code: String) {
                    coinLock(code, switch)
                }

                override fun onNegativeClick() {
                    // Inverts the switch's current checked state, the same reversal coinLock
                    // applies on failure.
                    switch.isChecked = !switch.isChecked
                }
            })
    }

    /**
     * Sends the SMS code to change the coin lock; on a failure code or a failed request the switch
     * is flipped back.
     */
    fun coinLock(smsCode: String, switch: Switch) {
        // The request fails on the IO dispatcher, so this callback posts the switch change to the
        // UI thread.
        val callback = object : ErrorCallback {
            override fun callback() {
                TaskUtil.postOnUiThread {
                    switch.isChecked = !switch.isChecked
                }
            }
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The returned body is not used. Success has no follow-up, so the switch stays where
            // the user put it.
            withContext<HttpResult<Any>>(Dispatchers.IO) {
                var body = HttpResult<Any>()
                try {
                    val jsonObj = JSONObject()
                    // The code is sent as the single field smsCode and turned into the request
                    // body by encodeData.
                    jsonObj.put("smsCode", smsCode)
                    val requestBody = encodeData(jsonObj)
                    body = ServiceCreators.service.setCoinLock(requestBody)
                    loading.postValue(LoadingStatue.SUCCESS)
                    when (body.code) {
                        200 -> {
                        }
                        CODE_AUTH_CODE -> {
                            // 不按失败处理
                        }
                        else -> {
                            // For example, 40052 shows a toast, opens the pay_pw page and then
                            // reverts the switch. 10007 shows no toast and posts FAILED with its
                            // code and msg.
                            if (body.code != 10007) {
                                ToastUtils.show(body.msg)//失败提示
                            }
                            if (body.code == CODE_AUTH_INVALID || body.code == 10004) {
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                                    .navigation()
                            } else if (body.code == 40052) {
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            } else if (body.code == 10007 || body.code == 40126 || body.code == 44444) {
                                val loadingStatue: LoadingStatue = LoadingStatue.FAILED
                                loadingStatue.code = body.code
                                loadingStatue.msg = body.msg
                                loading.postValue(loadingStatue)
                            }
                            // Every code other than 200 and CODE_AUTH_CODE reverts the switch
                            // before the scope is cancelled.
                            callback.callback()
                            cancel()
                            return@withContext body
                        }
                    }
                } catch (e: Throwable) {
                    // Rethrowing keeps the cancel() above from being handled as a failure, so the
                    // switch is not flipped a second time.
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue: LoadingStatue = LoadingStatue.FAILED
                    // When setCoinLock or encodeData throws, body still holds the empty
                    // HttpResult, so its default code and msg are reported.
                    loadingStatue.code = body.code
                    loadingStatue.msg = body.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    callback.callback()
                    cancel()
                }
                return@withContext body
            }
        }
    }
}
