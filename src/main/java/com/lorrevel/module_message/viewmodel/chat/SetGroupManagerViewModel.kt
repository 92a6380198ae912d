package com.lorrevel.module_message.viewmodel.chat

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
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

    /**
     * Sends gid, type and uidList. On code 200 or 40046, liveData receives the same type string.
     */
    fun groupLeaderSetMember(gid: String, type: String, uidList: List<String>) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var login = HttpResult<Any>()
                try {
                    // JSONObject(Map) turns uidList into a JSON array. Unlike the order call, this
                    // body goes through encodeData.
                    val jsonDataNoEncode = mapOf(
                        "gid" to gid,
                        "type" to type,
                        "uidList" to uidList
                    )
                    val services = ServiceCreators.getService()
                    val json: RequestBody = encodeData(JSONObject(jsonDataNoEncode))
                    login = services.groupLeaderSetMember(json)
                    // SUCCESS is posted before the code check, and a later FAILED post replaces it
                    // if the main thread has not yet delivered it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success
                    if (login.code == 200 || login.code == 40046) {
                    } else {
                        if (login.code != 10007) {
                            ToastUtils.show(login.msg)
                        }
                        // 10002 and 10004 open the login route in a new task, clearing the
                        // existing back stack.
                        if (login.code == 10002 || login.code == 10004) {
                            ARouter.getInstance()
                                .build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                        } else if (login.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (login.code == 10007 || login.code == 40126 || login.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = login.code
                                msg = login.msg
                            })
                        }
                        // Makes withContext end with CancellationException, so liveData.value =
                        // type is skipped for every non-success code.
                        cancel()
                    }
                    login
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        // Code and msg come from the reply only when the call returned before the
                        // failure.
                        code = login.code
                        msg = login.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                    login
                }
            }
            liveData.value = type
        }
    }
}
