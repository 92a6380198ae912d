/*
 * Fetches the wallet record map from the service on the IO dispatcher and publishes it to
 * liveData, while setting the shared loading status that observers watch. The response code
 * decides between a toast, a jump to the login page or the payment-password page, or a FAILED
 * status carrying the code and message. Any of these, or a thrown error, cancels the coroutine
 * before the data step.
 */
package com.lorrevel.module_mine.viewmodel.wallet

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

class WalletRecordViewModel @Inject constructor() : BaseViewModel<TreeMap<String, Any>>() {

    /**
     * Loads the wallet records into liveData.
     * */
    fun wallet() {
        loading.value = LoadingStatue.LOADING
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var result = HttpResult<TreeMap<String, Any>>()
                try {
                    result = ServiceCreators.service
                        .wallet()
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Only codes 200 and CODE_AUTH_CODE count as success; for example, code 40052
                    // shows its toast, then opens the pay-password page, then cancels.
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                this.code = result.code
                                this.msg = result.msg
                            })
                        }
                        // Cancelling the withContext scope makes it throw on return, so the launch
                        // stops and the steps that set liveData and SUCCESS are skipped.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        // If the service call itself threw, result is still the default
                        // HttpResult, so these are its default code and msg.
                        this.code = result.code
                        this.msg = result.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            val data = response.data
            // A null data leaves the previous liveData value untouched, yet loading still ends as
            // SUCCESS.
            if (data != null) {
                liveData.value = data
            }
            loading.value = LoadingStatue.SUCCESS
        }
    }
}
