/*
 * Loads the help-centre list from inside viewModelScope. The request runs on the IO dispatcher and
 * posts a loading status. Any code other than 200 or CODE_AUTH_CODE leads to a toast, a page jump
 * or a FAILED status, and then the IO block is cancelled. Data reaches liveData only when that
 * block returns normally.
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
 * liveData carries a list of string-to-string TreeMaps, so each entry's keys are kept in sorted
 * order.
 */
class HelpCenterViewModel @Inject constructor() : BaseViewModel<List<TreeMap<String,String>>>(){
 //帮助中心消息
    fun helpList() {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val httpResult = withContext(Dispatchers.IO) {
                var result = HttpResult<List<TreeMap<String, String>>>()
                try {
                    result = ServiceCreators.service.helpList(unEncodeData())
                    // SUCCESS is posted even when the code checked next is an error, and only some
                    // error codes overwrite it with FAILED.
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // Code 10007 skips the toast but still posts FAILED further down. For
                        // example, 40052 shows its toast and then opens the pay-password page.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            // session invalid: back to login, clearing the task
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = result.code
                                msg = result.msg
                            })
                        }
                        // Cancelling the withContext scope makes withContext end with a
                        // CancellationException, so the data step below is skipped for every error
                        // code.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====\u300b" + e)
                    loading.postValue(LoadingStatue.FAILED.apply {
                        // If the service call itself threw, result is still the empty HttpResult
                        // created above, so code and msg come from its defaults.
                        code = result.code
                        msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            // A null data field leaves liveData unchanged.
            httpResult.data?.let {
                liveData.value = it
            }
        }
    }

}
