/*
 * Fetches a transfer's details into liveData, and sends a second request for the same tpid before
 * reloading those details. Each method sets the loading state to LOADING on the main thread, runs
 * its request on Dispatchers.IO, and then reacts to the response code: it shows a toast, goes to
 * the login or payment-password page, or posts FAILED. Any response other than 200 or
 * CODE_AUTH_CODE, and any thrown error, cancels the coroutine. So nothing after withContext runs:
 * liveData is left unchanged, and getTransfer does not go on to reload the details.
 */
package com.lorrevel.module_message.viewmodel.redpackage

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.TransferDetail
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TransferDetailViewModel @Inject constructor() :
    BaseViewModel<TransferDetail>() {

    /**
     * Publishes the result through the base class's loading and liveData fields, so observers see
     * the loading state first and the detail data only when the code counts as success.
     */
    fun getTransferDetail(tpid: String) {
        viewModelScope.launch{
            loading.value = LoadingStatue.LOADING
            //此时在主线程

            var detailResult = withContext(Dispatchers.IO) {
                //此时在io线程
                var response = HttpResult<TransferDetail>()
                try {
                    response = ServiceCreators.service.getTransferDetail(
                        JSONObject().run {
                            put("tpid", tpid)
                            put("deviceType", "1")
                            // The request body is whatever encodeData returns for the object
                            // holding tpid and deviceType, not the raw JSON.
                            encodeData(this)
                        }
                    )
                    // SUCCESS is posted as soon as any response arrives, even an error code. For
                    // example, code 40052 shows its toast and opens the pay-password page, but the
                    // loading state stays SUCCESS.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // CODE_AUTH_CODE is treated like 200 here: no toast, no cancel, and its data
                    // still reaches liveData.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        // Code 10007 gets no toast; it is reported only through the FAILED state
                        // posted below.
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()

                        } else if (response.code == 40052) {  //40052 未设置支付密码，跳转至设置页

                            PageJumpUtil.startActivity("/module_mine/pay_pw")

                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {

                            // FAILED is posted after SUCCESS, so observers of these three codes
                            // see SUCCESS and then FAILED. The code and message are written onto
                            // LoadingStatue.FAILED itself before it is posted.
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                }
                            )
                        }
                        // This cancels the withContext job. The return below still runs, but
                        // withContext then throws CancellationException in the launched coroutine,
                        // so the liveData assignment is skipped.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》${e}")
                    // If the request itself threw, response is still the empty default, so this
                    // posts its default code and message.
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            code = response.code
                            msg = response.msg
                        }
                    )
                    // The toast text comes from the exception mapped by ApiException, not from the
                    // FAILED message posted above.
                    val errorResponse = ApiException.build(e).toResponse()
                    ToastUtils.show(errorResponse.msg)
                    cancel()
                }
                return@withContext response
            }
            // Runs on the main thread, and is reached only for code 200 or CODE_AUTH_CODE.
            liveData.value = detailResult.data
        }
    }

    /**
     * The response body, a TreeMap, is never read. Only whether the call counts as success
     * matters, because that decides whether the details are reloaded.
     */
    fun getTransfer(tpid: String) {
        viewModelScope.launch{
            loading.value = LoadingStatue.LOADING
            //此时在主线程

            var result = withContext(Dispatchers.IO) {
                //此时在io线程
                var response = HttpResult<TreeMap<String, String>>()
                try {
                    response = ServiceCreators.service.getTransfer(
                        JSONObject().run {
                            put("tpid", tpid)
                            put("deviceType", "1")
                            encodeData(this)
                        }
                    )
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()

                        } else if (response.code == 40052) { //40052 支付密码未设置，跳转至设置页面

                            PageJumpUtil.startActivity("/module_mine/pay_pw")

                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {

                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                }
                            )
                        }
                        // A failed code or a thrown error stops here, so getTransferDetail below
                        // is not called and the old detail data stays in liveData.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》${e}")
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            code = response.code
                            msg = response.msg
                        }
                    )
                    val errorResponse = ApiException.build(e).toResponse()
                    ToastUtils.show(errorResponse.msg)
                    cancel()
                }
                return@withContext response
            }
            // Reloads the details for the same tpid only after the request above came back with
            // 200 or CODE_AUTH_CODE. This starts a new LOADING cycle of its own.
            getTransferDetail(tpid)
        }
    }
}
