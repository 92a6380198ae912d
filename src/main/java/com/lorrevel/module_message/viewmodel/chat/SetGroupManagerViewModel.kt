/*
 * Sends a group id, a type and a list of user ids to the groupLeaderSetMember service, reporting
 * progress through loading and completion through liveData. The call runs on the IO dispatcher
 * inside a viewModelScope coroutine. Codes other than 200 and CODE_AUTH_CODE show a toast, may
 * open the login or pay_pw page or post FAILED, then cancel the coroutine so that liveData is left
 * unchanged.
 */
package com.lorrevel.module_message.viewmodel.chat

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
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

class SetGroupManagerViewModel @Inject constructor() : BaseViewModel<String>() {

    fun groupLeaderSetMember(gid: String, type: String, uidList: List<String>) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    // JSONObject's map constructor wraps the uidList collection, so the ids are
                    // sent as a JSON array, and an empty list gives an empty array.
                    val params = mapOf(
                        "gid" to gid,
                        "type" to type,
                        "uidList" to uidList
                    )
                    val services = ServiceCreators.getService()
                    val requestBody: RequestBody = encodeData(JSONObject(params))
                    result = services.groupLeaderSetMember(requestBody)
                    // This is posted before the code check. For 10007, 40126 or 44444 a FAILED
                    // follows, and since postValue keeps only the latest pending value, it may
                    // replace SUCCESS before observers see it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success
                    if (result.code == 200 || result.code == CODE_AUTH_CODE) {
                    } else {
                        // 10007 is the only error code shown without a toast; its message travels
                        // in the FAILED status instead.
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
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = result.code
                                msg = result.msg
                            })
                        }
                        // Cancelling here makes withContext throw a CancellationException after
                        // the block, so the liveData assignment below is skipped for every error
                        // code.
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // If groupLeaderSetMember threw, result is still the empty HttpResult, so
                    // FAILED carries its default code and msg while the toast text comes from
                    // ApiException.
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = result.code
                        msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            // This is reached only on 200 or CODE_AUTH_CODE. Echoing type lets an observer tell
            // which kind of change succeeded.
            liveData.value = type
        }
    }
}
