/*
 * Fetches a string from msgHomePage and shows it in the passed TextView, hiding the passed View
 * when it is empty. msgHomePage runs the same sequence as selectRetreatGroup: LOADING on the main
 * thread, the call on Dispatchers.IO and status posted through loading. Failing codes bring toasts
 * and screen changes, and any code besides 200 or CODE_AUTH_CODE cancels the coroutine. The result
 * goes into the views rather than into liveData.
 */
package com.lorrevel.module_message.viewmodel

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.lorrevel.common_base.util.TaskUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel @Inject constructor() : BaseViewModel<String>() {

    fun msgHomePage(view: View, tv: TextView) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            var httpResult = withContext(Dispatchers.IO) {
                var result: HttpResult<String> = HttpResult()
                try {
                    // unEncodeData() supplies the whole request body; no caller-given parameters
                    // are sent.
                    result = ServiceCreators.getService().msgHomePage(unEncodeData())
                    // Posted before the code check, so for codes outside 10007, 40126 and 44444
                    // SUCCESS stays the last status even when a toast or redirect follows.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Codes 200 and 40046 count as success; any other code cancels the request scope
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        when (result.code) {
                            CODE_AUTH_INVALID, 10004 -> {
                                ARouter.getInstance().build("/module_message/login")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    ).navigation()
                            }
                            10007, 40126, 44444 -> {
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
                        // Any non-success code ends here; withContext then throws
                        // CancellationException, so the views below keep whatever visibility and
                        // text they had.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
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

            TaskUtil.postOnUiThread {
                // TextUtils.isEmpty treats null and "" alike: either gives GONE, while data "3"
                // puts "3" in tv and makes view VISIBLE.
                if (TextUtils.isEmpty(httpResult.data)) {
                    view.visibility = View.GONE
                } else {
                    tv.text = httpResult.data
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
