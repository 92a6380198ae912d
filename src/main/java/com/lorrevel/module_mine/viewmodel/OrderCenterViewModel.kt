/*
 * Fetches wallet data using the same flow as the help list. The call runs on the IO dispatcher and
 * the loading status is posted. Error codes are routed to a toast, a login or pay-password jump,
 * or a FAILED status, and the IO block is then cancelled. On success the response map is set on
 * liveData from the main thread.
 */
package com.lorrevel.module_mine.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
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

/**
 * liveData holds a single TreeMap with Any values, so readers must cast each value themselves.
 */
class OrderCenterViewModel @Inject constructor() : BaseViewModel<TreeMap<String,Any>>() {

    fun wallet() {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val httpResult = withContext(Dispatchers.IO) {

                var result = HttpResult<TreeMap<String, Any>>()
                try {
                    result = ServiceCreators.service.wallet()
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Codes 200 and CODE_AUTH_CODE pass straight through. Any other code shows a
                    // toast, except 10007, and then branches.
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            // session invalid: back to login, clearing the task
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            // Only 10007, 40126 and 44444 post FAILED, while the auth codes and
                            // 40052 keep the SUCCESS status posted above.
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = result.code
                                msg = result.msg
                            })
                        }
                        // A code that matches no branch, such as 500, still lands here: a toast is
                        // shown, the status stays SUCCESS and the coroutine stops before liveData
                        // is set.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====\u300b" + e)
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = result.code
                        msg = result.msg
                    })
                    // The toast text comes from ApiException mapping the throwable, not from
                    // result.msg.
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }

                result
            }
            // This runs back on the main dispatcher after withContext returns, so value can be
            // assigned directly.
            httpResult.data?.let { liveData.value = it }
        }
    }
}
