/*
 * Looks up another user by phone number or account and publishes one field of the result to
 * liveData. The request runs on the IO dispatcher while loading moves from LOADING to SUCCESS, or
 * to FAILED with a code and message. Non-success codes can show a toast, reset the task stack to
 * the login route, or open the pay-password page. Thrown errors are logged and toasted.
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

class AddNewFriendViewModel @Inject constructor() : BaseViewModel<String>() {


    fun findFriend(telOrAccount: String) {
        viewModelScope.launch {

            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                val errorCallback: BaseViewModel.ErrorCallback? = null
                var response: HttpResult<TreeMap<String, String>> = HttpResult()
                try {
                    response = ServiceCreators.getService()
                        .findFriend(encodeData(JSONObject().apply {
                            put("telOrAccount", telOrAccount)
                        }))
                    // SUCCESS is posted once the call returns, even when the code turns out to be
                    // an error.
                    loading.postValue(LoadingStatue.SUCCESS)

                    // Code 200 and CODE_AUTH_CODE count as success and need no handling here.
                    if (response.code == 200 || response.code == CODE_AUTH_CODE) {
                    } else {
                        // Code 10007 skips the toast but still posts FAILED below.
                        if (response.code == 10007) {

                        } else {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            // The new-task and clear-task flags drop every existing activity, so
                            // the login screen becomes the only page.
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    code = response.code
                                    msg = response.msg
                                }
                            )
                        }

                        errorCallback?.callback()
                        // Cancelling the scope ends this block, so the liveData update at the end
                        // does not run.
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            // If the call itself threw, response is still the freshly built
                            // HttpResult, so FAILED takes that object's code and msg.
                            code = response.code
                            msg = response.msg
                        }
                    )
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                return@withContext response
            }
            // Only non-null data updates liveData, with the value stored under the key imNam.
            response.data?.let {
                liveData.value = it.get("imNam")
            }
        }
    }


}
