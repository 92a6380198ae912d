/*
 * Handles red packets: checking a packet's status, grabbing one, loading its detail, and sending a
 * new one after input checks and a password dialog. Every network call goes through requestApi,
 * which sets the loading state, runs the request on IO and deals with non-success codes before the
 * caller reads result.data. Request parameters are built as a JSONObject and passed through
 * encodeData. Loaded detail is published to liveData, while a successful send lowers the cached
 * balance and returns the outcome to the calling activity as its result.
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
import com.lorrevel.common_base.bean.RedPacketDetail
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

class RedPacketViewModel @Inject constructor() : BaseViewModel<RedPacketDetail>() {

    // Shows loading, runs the request on IO and handles the error codes; on a failed
    // code or an exception the request scope is cancelled.
    private suspend fun <T> requestApi(request: suspend () -> HttpResult<T>): HttpResult<T> {
        // Uses value rather than postValue because this line runs in the caller's context, before
        // the switch to IO.
        loading.value = LoadingStatue.LOADING
        return withContext(Dispatchers.IO) {
            // Starts as an empty HttpResult, so if request() throws, the catch block reads code
            // and msg from this empty object.
            var result = HttpResult<T>()
            try {
                result = request()
                // postValue is needed here because this block runs on an IO thread.
                loading.postValue(LoadingStatue.SUCCESS)
                // Codes 200 and CODE_AUTH_CODE pass straight through with no toast and no cancel.
                if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                    // Code 10007 gets no toast, but it still reaches the FAILED state below.
                    if (result.code != 10007) {
                        ToastUtils.show(result.msg)
                    }
                    // The login route uses NEW_TASK with CLEAR_TASK, so existing activities are
                    // dropped.
                    if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                        ARouter.getInstance()
                            .build("/module_message/login")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                    } else if (result.code == 40052) {
                        PageJumpUtil.startActivity("/module_mine/pay_pw")
                    } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                        // Only 10007, 40126 and 44444 switch to FAILED with code and msg; other
                        // failing codes keep the SUCCESS posted above.
                        loading.postValue(LoadingStatue.FAILED.apply {
                            code = result.code
                            msg = result.msg
                        })
                    }
                    // Cancelling the withContext scope makes withContext throw
                    // CancellationException, so the calling coroutine stops before it reads
                    // result.data.
                    cancel()
                }
            } catch (e: Throwable) {
                LogUtils.debug("ApiCaller====》$e")
                loading.postValue(LoadingStatue.FAILED.apply {
                    code = result.code
                    msg = result.msg
                })
                // The toast text comes from the exception mapped through ApiException, not from
                // the empty result.
                ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                cancel()
            }
            result
        }
    }

    fun redPackageStatus(rid: String) {
        viewModelScope.launch {
            val result = requestApi {
                // The body carries only rid.
                ServiceCreators.service.redPackageStatus(
                    encodeData(JSONObject().apply {
                        put("rid", rid)
                    })
                )
            }
            result.data?.toInt()
        }
    }

    fun robRedPackage(rid: String) {
        viewModelScope.launch {
            // Nothing reads the response here, so only requestApi's toasts, navigation and loading
            // state react to it.
            requestApi {
                ServiceCreators.service.robRedPackage(
                    encodeData(JSONObject().apply {
                        put("rid", rid)
                        put("deviceType", "1")
                    })
                )
            }
        }
    }

    fun getRedPackageDetail(rid: String) {
        viewModelScope.launch {
            val result = requestApi {
                ServiceCreators.service
                    .getRedPackageDetail(encodeData(JSONObject().apply {
                        put("rid", rid)
                        put("deviceType", "1")
                    }))
            }
            // Only non-null data is published, so a failed load leaves the previous detail in
            // liveData.
            result.data?.let {
                liveData.value = it
            }
        }
    }

    /**
     * Checks run in order and return after the first failing toast; the request is only sent from
     * the dialog's onFinish, with the password entered there.
     */
    fun sendRedPackage(
        activity: Activity,
        memberCount: Int,  //成员数
        type: Int,
        money: String,
        number: String,
        message: String,
        toUserId: String,
        groupId: String
    ) {
        // An empty or non-numeric amount counts as 0, so it is refused here.
        if (TextUtils.isEmpty(money) || (money.toFloatOrNull() ?: 0f) <= 0) {
            ToastUtils.show("请输入金额")
            return
        }
        if (type == 2 || type == 3) {
            // Types 2 and 3 need at least one packet, and type 2 needs at least two. No type may
            // have more packets than memberCount, so memberCount 5 with number "6" is refused.
            if (TextUtils.isEmpty(number) || number.toInt() < 1) {
                ToastUtils.show("请输入红包个数")
                return
            }
            if (type == 2 && number.toInt() < 2) {
                ToastUtils.show("拼手气红包最少2个")
                return
            }
            if (number.toInt() > memberCount) {
                ToastUtils.show("红包个数不可大于总人数")
                return
            }
        }
        // Type 4 must name a recipient.
        if (type == 4 && toUserId.isEmpty()) {
            ToastUtils.show("请选择红包领取人")
            return
        }
        // For type 3 money is the amount per packet. For example, money "5" with number "3" gives
        // 15.0; the product is taken in decimal, so "0.1" times 3 is 0.3. Other types treat money
        // as the total.
        val totalMoney = if (type == 3) (money.toBigDecimal() * number.toBigDecimal()).toDouble() else money.toDouble()
        // Compares against the cached login balance, which must be non-null here.
        if (Constants.sLoginbean!!.money < totalMoney) {
            ToastUtils.show("零钱不足，请先充值!")
            return
        }
        PwdDialog(
            activity,
            PwdDialog.DialogConfig(0, "红包", totalMoney.toString()),
            object : PwdDialog.OnFinishListener {
                override fun onFinish(pwd: String) {
                    viewModelScope.launch {
                        val result = requestApi {
                            ServiceCreators.service
                                .sendRed(encodeData(JSONObject().apply {
                                    // The amount is sent as typed, so for type 3 the server gets
                                    // the per-packet amount together with num, not totalMoney.
                                    put("money", money)
                                    put("payPass", pwd)
                                    put("redDescribe", if (message.isEmpty()) "恭喜发财，大吉大利！" else message)
                                    put("type", type)
                                    put("num", number)
                                    put("appointId", toUserId)
                                    // Type 1 sends an empty group id.
                                    put("toGroupId", if (type == 1) "" else groupId)
                                    put("deviceType", "1")
                                }))
                        }
                        // The cached balance is lowered by totalMoney only when the response
                        // carries data, for example by 15.0 for five times three.
                        result.data?.let {
                            //发送红包成功 扣除零钱
                            Constants.sLoginbean?.let { user ->
                                user.money = user.money - totalMoney
                            }

                            val data = Intent()
                            // Copies faceUrl, nickName and pushData from the response, plus the
                            // type and recipient, into the result Intent for the calling activity.
                            data.putExtra("faceUrl", it["faceUrl"])
                            data.putExtra("nickName", it["nickName"])
                            data.putExtra("pushData", it["pushData"])
                            data.putExtra("redType", type)
                            data.putExtra("toUserId", toUserId)
                            activity.setResult(Activity.RESULT_OK, data)
                            // The loading state closes only after the activity result has been
                            // set.
                            loading.value = LoadingStatue.CLOSE
                        }
                    }
                }
            }).show()
    }
}
