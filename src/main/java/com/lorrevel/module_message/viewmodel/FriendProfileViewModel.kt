/*
 * Sends two group requests, queryInvitationRecord and addMember, from viewModelScope, with the
 * network call made on Dispatchers.IO. Both follow the same flow: set loading to LOADING on the
 * main thread, send an encodeData-wrapped JSON body, post SUCCESS, then branch on the response
 * code to show a toast, navigate, or post a FAILED status. Non-success codes and thrown errors
 * both cancel the inner scope, so code after withContext runs only for a success code. Only
 * queryInvitationRecord publishes data to liveData; addMember reports through loading alone.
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
 * Exposes its result as a TreeMap<String, String> through the inherited liveData, with request
 * progress and failures reported through loading.
 */
class FriendProfileViewModel @Inject constructor() : BaseViewModel<TreeMap<String, String>>(){

    /**
     * Queries the invitation record for a group and user, then copies uid and nam from the nested
     * invitation object into liveData.
     */
    fun queryInvitationRecord(gid:String, queryType:String, queryUserId:String){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var resultResponse = HttpResult<TreeMap<String,Any>>()
                try {
                    resultResponse = ServiceCreators.service.queryInvitationRecord(encodeData(JSONObject().apply {
                        put("gid", gid)
                        put("queryType",queryType)
                        put("queryUserId",queryUserId)
                    }))
                    // SUCCESS is posted before the code is checked, so a failing code that reaches
                    // no FAILED branch leaves loading at SUCCESS.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 are treated as success
                    if (resultResponse.code != 200 && resultResponse.code != CODE_AUTH_CODE) {
                        // Code 10007 gets no toast, but it still posts FAILED with its code and
                        // msg at the branch below, so an observer can handle it.
                        if (resultResponse.code != 10007) {
                            ToastUtils.show(resultResponse.msg)
                        }
                        when (resultResponse.code) {
                            CODE_AUTH_INVALID, 10004 ->{
                                // NEW_TASK together with CLEAR_TASK drops the existing task's
                                // activities, so the login route opens as the only screen.
                                ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                            }
                            40052 ->{
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            }
                            10007, 40126, 44444 ->{
                                val status = LoadingStatue.FAILED
                                status.code = resultResponse.code
                                status.msg = resultResponse.msg
                                loading.postValue(status)
                            }
                        }
                        // cancel() does not throw here. It marks the withContext job as cancelled,
                        // so withContext throws CancellationException when the block returns, and
                        // the rest of launch is skipped.
                        cancel()
                    }
                } catch (error: Throwable) {
                    LogUtils.debug("ApiCaller====》$error")
                    val status = LoadingStatue.FAILED
                    // If the service call threw, resultResponse still holds its initial value, so
                    // code and msg come from that. The toast text comes instead from the
                    // ApiException built from the error.
                    status.code = resultResponse.code
                    status.msg = resultResponse.msg
                    loading.postValue(status)
                    ToastUtils.show(BaseViewModel.ApiException.build(error).toResponse().msg)
                    cancel()
                }
                return@withContext resultResponse
            }
            val invitationRecord = result.data
            if (invitationRecord != null){
                invitationRecord["invitation"]?.let {
                    // The cast is unchecked, and both uid and nam must be present as strings;
                    // otherwise the as String casts below throw inside this coroutine.
                    it as Map<String, String>
                    val map = TreeMap<String, String>()
                    map["uid"] = it["uid"] as String
                    map["nam"] = it["nam"] as String
                    // viewModelScope dispatches on the main thread, so value is set directly here
                    // rather than posted.
                    liveData.value = map
                }
            }

        }
    }

    /**
     * Adds the given IM names to a group. No data is published; the outcome shows only through
     * loading, toasts and navigation.
     */
    fun addMember(gid:String, imNames: List<String>, invitationType:String){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The returned HttpResult is discarded, so only the side effects inside this block
            // matter.
            withContext<HttpResult<Any>>(Dispatchers.IO) {
                var resultResponse = HttpResult<Any>()
                try {
                    resultResponse = ServiceCreators.service.addMember(encodeData(JSONObject(mutableMapOf<String,Any>().apply {
                        put("gid", gid)
                        // JSONObject built from a Map wraps the list, so imNames is sent as a JSON
                        // array.
                        put("imNames", imNames)
                        put("invitationType", invitationType)
                    })))
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 are treated as success
                    if (resultResponse.code != 200 && resultResponse.code != CODE_AUTH_CODE) {
                        if (resultResponse.code != 10007) {
                            ToastUtils.show(resultResponse.msg)
                        }
                        when (resultResponse.code) {
                            CODE_AUTH_INVALID, 10004 ->{
                                ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                            }
                            40052 ->{
                                PageJumpUtil.startActivity("/module_mine/pay_pw")
                            }
                            10007, 40126, 44444 ->{
                                val status = LoadingStatue.FAILED
                                status.code = resultResponse.code
                                status.msg = resultResponse.msg
                                loading.postValue(status)
                            }
                        }
                        // As in queryInvitationRecord, this cancels the withContext job, so the
                        // block ends in CancellationException for every non-success code.
                        cancel()
                    }
                } catch (error: Throwable) {
                    LogUtils.debug("ApiCaller====》$error")
                    val status = LoadingStatue.FAILED
                    status.code = resultResponse.code
                    status.msg = resultResponse.msg
                    loading.postValue(status)
                    ToastUtils.show(BaseViewModel.ApiException.build(error).toResponse().msg)
                    cancel()
                }
                return@withContext resultResponse
            }
        }
    }

}
