/*
 * Sends money to another user after local checks and a payment-password dialog, then returns the
 * outcome to the calling activity. The dialog callback launches a coroutine that sends the request
 * on the IO dispatcher and updates the shared loading state. Error codes show a toast, redirect to
 * a login or payment-password page, or publish a failed state. On success the activity gets the
 * transfer details and the cached balance is reduced.
 */
package com.lorrevel.module_message.viewmodel.redpackage

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.PwdDialog
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TransferAccountViewModel @Inject constructor() : BaseViewModel<Any>() {


    /**
     * Returns before any dialog or network call if the amount is not positive or exceeds the
     * cached balance; e.g. money "50" with a cached balance of 30 shows the top-up toast.
     */
    fun transfer(activity: Activity, toUserId: String, money: String, remark: String) {
        // An empty or non-numeric amount counts as 0, so it is refused below.
        val price = money.toFloatOrNull() ?: 0f
        if (price <= 0) {
            ToastUtils.show("请输入金额")
            return
        }
        // Throws if no login data is cached in Constants.
        if (Constants.sLoginbean!!.money < money.toFloat()) {
            ToastUtils.show("零钱不足，请先充值!")
            return
        }
        PwdDialog(activity, PwdDialog.DialogConfig(0, "转账", money), object :
            PwdDialog.OnFinishListener {
            override fun onFinish(pwd: String) {

                viewModelScope.launch {
                    //设置状态为LOADING
                    loading.value = LoadingStatue.LOADING
                    val response = withContext(Dispatchers.IO) {
                        // The result starts as an empty HttpResult, so the catch block still has a
                        // code and message to publish.
                        var result = HttpResult<String>()
                        try {
                            result = ServiceCreators.service.transfer(
                                encodeData(
                                    JSONObject().apply {
                                        put("money", money)
                                        put("toUid", toUserId)
                                        // An empty remark is replaced by the amount text.
                                        put("remarks", if (TextUtils.isEmpty(remark)) money else remark)
                                        put("payPass", pwd)
                                        put("deviceType", "1")
                                    }
                                )
                            )
                            // Posted as soon as a response arrives, before the code is checked;
                            // the error branches below may post FAILED afterwards.
                            loading.postValue(LoadingStatue.SUCCESS)
                            //200 和 40046 之外的返回码都按失败处理，并取消当前协程
                            if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                                // Code 10007 shows no toast and is reported only through the
                                // FAILED state.
                                if (result.code != 10007) {
                                    ToastUtils.show(result.msg)
                                }
                                if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                                    //跳转登录页
                                    ARouter.getInstance().build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation()
                                } else if (result.code == 40052) {
                                    //跳转支付密码页
                                    PageJumpUtil.startActivity("/module_mine/pay_pw")
                                } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                                    loading.postValue(LoadingStatue.FAILED.apply {
                                        code = result.code
                                        msg = result.msg
                                    })
                                }
                                // Cancelling the withContext scope makes withContext throw instead
                                // of returning, so the success steps after it do not run for error
                                // codes.
                                cancel()
                            }
                        } catch (e: Throwable) {
                            LogUtils.debug("ApiCaller====》$e")
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = result.code
                                msg = result.msg
                            })
                            ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                            // A thrown request error is likewise stopped before the activity
                            // result is set or the balance changes.
                            cancel()
                        }
                        result
                    }
                    // The response data goes back as "tpid" together with the original inputs.
                    val tpid = response.data
                    val intent = Intent()
                    intent.putExtra("toUid", toUserId)
                    intent.putExtra("money", money)
                    intent.putExtra("tpid", tpid)
                    intent.putExtra("remark", remark)
                    activity.setResult(Activity.RESULT_OK, intent)
                    // Keeps the cached balance in step with the transfer, so the next
                    // insufficient-funds check uses the reduced amount.
                    Constants.sLoginbean!!.money -= money.toFloat()
                    loading.value = LoadingStatue.CLOSE
                }


            }
        }).show()
    }
}
