/*
 * Fetches one bill's detail by bid on an IO thread and publishes it through liveData. A
 * non-success code shows a toast, routes to login or the pay_pw page, or posts FAILED with the
 * code and msg, and then cancels. A thrown error posts FAILED and cancels too. Only an uncancelled
 * reply reaches the step that sets liveData.
 */
package com.lorrevel.module_mine.viewmodel.bill

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.BillDetailBean
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BillDetailViewModel @Inject constructor() : BaseViewModel<BillDetailBean>() {

    fun getBillDetail(
        bid: Int, ) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // withContext returns the block's last expression, the response, only when the block
            // ends uncancelled.
            val result = withContext(Dispatchers.IO) {
                // Declared before try so the catch block reads the reply's fields, or the empty
                // default if the call threw.
                var response = HttpResult<BillDetailBean>()
                try {
                    val service = ServiceCreators.service
                    val json = JSONObject()
                    json.put("bid", bid)
                    val requestBody = encodeData(json)
                    response = service.billDetail(requestBody)
                    loading.postValue(LoadingStatue.SUCCESS)
                    // CODE_AUTH_CODE counts as success along with 200, so its data is published
                    // like a normal reply.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // Codes not listed here only get the toast before the cancel.
                        when (response.code) {
                            CODE_AUTH_INVALID,
                            10004 -> {
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                            }
                            40052 -> {
                                PageJumpUtil.startActivity(
                                    "/module_mine/pay_pw",
                                )
                            }
                            // These three codes post FAILED, so observers get the code and msg to
                            // act on.
                            10007,
                            40126,
                            44444 -> {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                        }
                        // a failed business code stops the calling coroutine
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    // ApiException.build maps the caught error to a response whose msg is shown.
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                response
            }
            // Back on the main thread, so value is set directly; null data leaves liveData
            // unchanged.
            result.data?.let { liveData.value = it }
        }
    }
}
