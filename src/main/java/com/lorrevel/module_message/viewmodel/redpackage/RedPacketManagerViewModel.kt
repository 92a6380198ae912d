/*
 * Fetches a group's prohibit list and sends a prohibit red packet for chosen users, reporting
 * through the base class's loading and liveData. Each call launches in viewModelScope, sets
 * LOADING on the main thread, runs the request on Dispatchers.IO, and turns the response code into
 * a toast, a navigation or a FAILED state. Any other code, or a thrown error, cancels the
 * coroutine, so work after the IO block is skipped. When a send returns 200 or CODE_AUTH_CODE, the
 * list is fetched again for the same gid.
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
import com.lorrevel.common_base.bean.ProhibitBean
import com.lorrevel.common_base.bean.ProhibitUserBean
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

/**
 * The view model's liveData holds the prohibit user list, and its loading state is shared by both
 * requests.
 */
class RedPacketManagerViewModel @Inject constructor(

) : BaseViewModel<List<ProhibitUserBean>>() {

    /**
     * Only gid is sent, wrapped in a JSONObject and passed through encodeData before the service
     * call.
     */
    fun getProhibitList(gid: String){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val json = JSONObject()
            json.apply {
                put("gid", gid)
            }
            // The response is returned from the IO block so the data can be read back on the main
            // thread.
            val responseResult = withContext(Dispatchers.IO){
                var response = HttpResult<ProhibitBean>()
                try {
                    response = ServiceCreators.getService().getProhibitList(encodeData(json))
                    // SUCCESS is posted as soon as a response arrives, before its code is checked,
                    // so an error code later replaces it with FAILED or leaves it as SUCCESS.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and CODE_AUTH_CODE skip this block; any other code shows a toast unless
                    // it is 10007, then routes as below.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // CODE_AUTH_INVALID and 10004 go to the login screen; 40052 opens the
                        // pay_pw route; 10007, 40126 and 44444 post FAILED with the response code
                        // and msg.
                        if (response.code != CODE_AUTH_INVALID && response.code != 10004) {
                            if (response.code == 40052) {
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                        } else {
                            // The two flags clear the current task so login starts a fresh one.
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        }
                        // Cancelling the scope makes withContext throw on return, so liveData is
                        // not updated for an error code.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    // The exception is turned into a response only for its message, which is shown
                    // as a toast.
                    val errorResponse = ApiException.build(e).toResponse()
                    ToastUtils.show(errorResponse.msg)
                    cancel()
                }
               response
            }
            // A null data field leaves liveData unchanged.
            responseResult.data?.apply {
                liveData.value = blackList
            }
        }
    }


    /**
     * 发禁言红包
     */
    fun newProhibitRedPackage(gid: String,type: Int,uidList: List<String>){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var response = HttpResult<TreeMap<String, String>>()
                try {
                    // The map is converted with JSONObject, so gid, type and the uidList
                    // collection are sent as one object.
                    val params = mutableMapOf<String,Any>()
                    params["gid"] = gid
                    params["type"] = type
                    params["uidList"] = uidList
                    val json = JSONObject(params)
                    response = ServiceCreators.getService().newProhibitRedPackage(encodeData(json))
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code != CODE_AUTH_INVALID && response.code != 10004) {
                            if (response.code == 40052) {
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                })
                            }
                        } else {
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        }
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    val errorResponse = ApiException.build(e).toResponse()
                    ToastUtils.show(errorResponse.msg)
                    cancel()
                }
                response
            }
            // This refetch runs only if the coroutine was not cancelled above, and it launches its
            // own coroutine with its own LOADING state.
            getProhibitList(gid)
        }
    }


}
