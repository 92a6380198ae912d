/*
 * Fetches one page of records for a gid and publishes each as a userName and userHeadUrl pair
 * through liveData. selectRetreatGroup marks loading on the main thread and runs the request on
 * Dispatchers.IO. It reports status and errors through loading. For any code other than 200 or
 * CODE_AUTH_CODE it adds a toast or a screen change and stops before anything is published.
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

class LookLeaveViewModel @Inject constructor() : BaseViewModel<List<TreeMap<String, String>>>() {

    /**
     * pageSize is fixed at 20, so page 3 sends {"gid": gid, "page": 3, "pageSize": 20} through
     * encodeData as the request body.
     */
    fun selectRetreatGroup( gid: String, page: Int){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            var httpResult = withContext(Dispatchers.IO) {
                var result: HttpResult<TreeMap<String, Any>> = HttpResult()
                try {
                    var jsonObject = JSONObject()
                    jsonObject.put("gid", gid)
                    jsonObject.put("page", page);
                    jsonObject.put("pageSize", 20);
                    var requestBody =
                        encodeData(
                            jsonObject
                        )
                    result = ServiceCreators.getService().selectRetreatGroup(requestBody)
                    // SUCCESS is posted as soon as the call returns, whatever its code; only
                    // 10007, 40126 and 44444 later post FAILED over it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Codes 200 and 40046 count as success; any other code cancels the request scope
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // 10007 gets no toast, but its code and msg still reach observers through
                        // the FAILED status below.
                        if (result.code != 10007){
                            ToastUtils.show(result.msg)
                        }
                        when (result.code) {
                            // NEW_TASK with CLEAR_TASK opens the login route on an emptied task,
                            // so the screens behind it are dropped.
                            CODE_AUTH_INVALID, 10004 -> {
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    ).navigation()
                            }
                            10007,40126,44444,-> {
                                with(LoadingStatue.FAILED) {
                                    code = result.code
                                    msg = result.msg
                                    loading.postValue(this)
                                }
                            }
                            40052 -> {
                                PageJumpUtil.startActivity(
                                    "/module_mine/pay_pw"
                                )
                            }
                        }
                        // Reached for every non-success code, listed or not; the cancelled
                        // withContext scope throws CancellationException on return, so the records
                        // below are never published.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    // result still holds the fresh HttpResult() if encodeData or the service call
                    // threw, so FAILED then carries that object's code and msg.
                    with(LoadingStatue.FAILED) {
                        code = result.code
                        msg = result.msg
                        loading.postValue(this)
                    }
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            // Null data leaves liveData untouched; each record becomes a key-sorted TreeMap, so
            // {userName=A, age=5} yields {userHeadUrl=, userName=A} and other fields are dropped.
            httpResult.data?.let {
                val list = arrayListOf<TreeMap<String, String>>()
                // A record without userName or userHeadUrl (no avatar) gets an empty one.
                for (map in it["records"] as List<Map<String, String>>) {
                    var treeMap = TreeMap<String, String>()
                    treeMap["userName"] = map["userName"] ?: ""
                    treeMap["userHeadUrl"] = map["userHeadUrl"] ?: ""
                    list.add(treeMap)
                }
                // Back on viewModelScope's main dispatcher here, so value is set rather than
                // posted.
                liveData.value=list
            }
        }
    }

}
