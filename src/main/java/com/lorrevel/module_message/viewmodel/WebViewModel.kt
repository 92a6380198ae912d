/*
 * Sends a shop order payment, built from a caller-supplied JSON string and the payment password,
 * and reports progress through loading and completion through liveData. The request runs on the IO
 * dispatcher inside a viewModelScope coroutine. Response codes other than 200 and CODE_AUTH_CODE
 * show toasts, open pages or post FAILED, then cancel the coroutine so that liveData is left
 * unchanged.
 */
package com.lorrevel.module_message.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

class WebViewModel @Inject constructor() : BaseViewModel<Any>() {

    fun userShopOrderPay(pw: String, params: String) {
        // This runs before the coroutine starts, so a malformed params string throws a
        // JSONException to the caller rather than reaching the catch below. A missing list,
        // orderTotalPrice or receivingInfo key throws inside the try instead.
        val paramsObj = JSONObject(params)
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    val services = ServiceCreators.getService()
                    val jsonDataNoEncode = JSONObject()
                    jsonDataNoEncode.put("list", paramsObj.getJSONArray("list"))
                    jsonDataNoEncode.put(
                        "orderTotalPrice",
                        paramsObj.getString("orderTotalPrice")
                    )
                    jsonDataNoEncode.put("payPass", pw)
                    jsonDataNoEncode.put("payType", "1")
                    jsonDataNoEncode.put(
                        "receivingInfo",
                        paramsObj.getString("receivingInfo")
                    )
                    // If no login bean is set, the !! throws a NullPointerException, which the
                    // catch turns into a FAILED status and a toast.
                    jsonDataNoEncode.put("uid", Constants.sLoginbean!!.uid);
                    val requestBody: RequestBody = unEncodeData(jsonDataNoEncode)
                    result = services.userShopOrderPay(requestBody)
                    // SUCCESS is posted even for error codes. Because postValue keeps only the
                    // latest pending value, a FAILED posted just after it for 10007, 40126 or
                    // 44444 may be the only status observers see.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success
                    if (result.code == 200 || result.code == CODE_AUTH_CODE) {
                    } else {
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            // Auth failures open the login screen as a new task and clear the
                            // existing back stack.
                            ARouter.getInstance()
                                .build("/module_message/login")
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
                        // Cancelling the withContext scope makes withContext throw a
                        // CancellationException once the block ends. The returned result is
                        // dropped, and the liveData assignment below never runs.
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        // If the service call never returned, result is still the empty HttpResult
                        // created above.
                        code = result.code
                        msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    // This is the same cancellation as above, so a thrown error also never reaches
                    // liveData.
                    cancel()
                    result
                }
            }
            // This runs on the main thread and only when the code was 200 or CODE_AUTH_CODE.
            // Observers receive a fixed 1 rather than the response itself.
            liveData.value = 1
        }
    }
}
