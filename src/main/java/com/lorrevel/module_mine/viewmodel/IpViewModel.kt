/*
 * Runs the IP whitelist screens. It asks for a verification code in a dialog, then sends that code
 * either to switch whitelist use on or off or to load the whitelist. It also fetches the user's
 * current IP and saves an edited list. Every request has the same shape: set LOADING on the main
 * thread, call the service on Dispatchers.IO and post SUCCESS; for any code other than 200 or
 * CODE_AUTH_CODE it toasts, routes by code and cancels, so the steps after withContext never run.
 * The inherited liveData is written both by the toggle (the "1"/"0" flag) and by getUserIp (the IP
 * string), so both reach the same observers.
 */
package com.lorrevel.module_mine.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Switch
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.IpBean
import com.lorrevel.common_base.bean.IpWhite
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.TaskUtil
import com.lorrevel.module_mine.adapter.IPAdapter
import com.lorrevel.module_mine.ui.activity.IpWhiteActivity
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject

class IpViewModel  @Inject constructor() : BaseViewModel<String>() {

    /**
     * Shows the verification dialog for the logged-in phone number; sLoginbean must be non-null or
     * !! throws. Confirming sends isOpen as "1" or "0". Cancelling sets the switch to !isOpen, so
     * isOpen=true leaves it unchecked.
     */
    fun getCode(context: Activity,isOpen:Boolean,sw: Switch){
         DialogUtil.showVerifyCodeDialog(context,
                 Constants.sLoginbean!!.tel,
                 5,listener = object : VerifyCodeDialog.OnClickBottomListener {
                     override fun onPositiveClick(code: String) {
                         userUpdateIpWhiteState(code,if(isOpen)"1" else "0",sw)
                     }

                     override fun onNegativeClick() {
                         sw.isChecked=!isOpen
                     }

                 })
    }

    fun userUpdateIpWhiteState(code: String, isIpWhiteUse: String,sw: Switch){
        viewModelScope.launch {
            // Runs only for error codes, never for thrown exceptions. It reverses the switch's
            // current checked state on the UI thread, so a rejected code does not leave the switch
            // showing the new state.
            val errCallback = object : ErrorCallback {
                override fun callback(errCode: Int, msg: String) {
                    TaskUtil.postOnUiThread {
                        sw.isChecked=!sw.isChecked
                    }
                }
            }
            // viewModelScope runs on the main thread, so value is set directly here, while code
            // inside the IO block must use postValue.
            loading.value = LoadingStatue.LOADING
             withContext(Dispatchers.IO) {
                 // Starts as an empty result so the catch block can still read code and msg when
                 // the service call itself threw.
                 var res = HttpResult<Any>()
                 try {
                     res = ServiceCreators.service.userUpdateIpWhiteState(encodeData(JSONObject().also {
                         it.put("code",code)
                         it.put("isIpWhiteUse",isIpWhiteUse)
                     }))
                     // SUCCESS is posted as soon as any response arrives, before its code is
                     // checked.
                     loading.postValue(LoadingStatue.SUCCESS)
                     when (res.code) {
                         200 -> {
                         }
                         CODE_AUTH_CODE -> {}

                         else -> {
                             // A 10007 response skips the toast but is still marked FAILED below.
                             if (res.code != 10007) {
                                 ToastUtils.show(res.msg)
                             }
                             when (res.code) {
                                 // Auth-invalid and 10004 open the login route as a new task,
                                 // clearing the existing back stack.
                                 CODE_AUTH_INVALID, 10004 -> ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                         .navigation()
                                 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                 10007, 40126, 44444 -> {
                                     // Only these three codes post FAILED with the response's code
                                     // and msg; other error codes leave the earlier SUCCESS in
                                     // place.
                                     loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                                 }
                             }
                             // The callback posts to the UI thread again itself, so the switch
                             // toggle is queued twice before it runs.
                             TaskUtil.postOnUiThread {
                                 errCallback.callback(res.code,res.msg)
                             }
                             // Cancelling this withContext scope makes withContext throw
                             // CancellationException when it returns, which ends the launch. The
                             // success toast and state update below are then skipped.
                             cancel()
                         }
                     }

                 } catch (e: Throwable) {
                     // If the service call threw, res is still the empty default, so FAILED
                     // carries its default code and msg rather than server values.
                     loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                     val apiException = ApiException.build(e).toResponse()
                     // Timeouts post FAILED silently; other failures toast the message built by
                     // ApiException.
                     if (apiException.code != ApiException.CODE_TIMEOUT) {
                         ToastUtils.show(apiException.msg)
                     }
                     cancel()
                 }
                 res
            }

                // Reached for 200 and also for CODE_AUTH_CODE, because that branch neither cancels
                // nor fails.
                ToastUtils.show("操作成功")
                // Mirrors the new state into the cached login bean: "1" becomes 1 and "0" becomes
                // 0; a non-numeric string would throw NumberFormatException.
                Constants.sLoginbean!!.isIpWhiteUse = isIpWhiteUse.toInt()
                // Publishes the flag on the shared liveData, the same one getUserIp fills with the
                // IP string.
                liveData.value=isIpWhiteUse
        }
    }

    /**
     * Asks for a code before the whitelist loads. Cancelling the dialog finishes the activity, so
     * the list is never shown without a code.
     */
    fun getCode(context: Activity,adapter: IPAdapter){
        DialogUtil.showVerifyCodeDialog(context,
                Constants.sLoginbean!!.tel,
                5,listener = object : VerifyCodeDialog.OnClickBottomListener {
            override fun onPositiveClick(code: String) {
                selectAll(context,code,adapter)
            }

            override fun onNegativeClick() {
                context.finish()
            }

        })
    }


    fun selectAll(context: Activity, code: String, adapter: IPAdapter){
        viewModelScope.launch {
            // On a rejected code the dialog is shown again, so the user can retry until the code
            // is accepted or cancel, which finishes the activity. Exceptions do not reopen it.
            val errCallback = object : ErrorCallback {
                override fun callback(errCode: Int, msg: String) {
                    TaskUtil.postOnUiThread {
                       getCode(context,adapter)
                    }
                }
            }
            loading.value = LoadingStatue.LOADING
            // The result is kept here. The same cancel path means the block below runs only for
            // 200 or CODE_AUTH_CODE.
            val res = withContext(Dispatchers.IO) {
                var res = HttpResult<IpWhite>()
                try {
                    res = ServiceCreators.service.selectAll(encodeData(JSONObject().also {
                        it.put("code",code)
                    }))
                    loading.postValue(LoadingStatue.SUCCESS)
                    when (res.code) {
                        200 -> {
                        }
                        CODE_AUTH_CODE -> {}
                        else -> {
                            if (res.code != 10007) {
                                ToastUtils.show(res.msg)
                            }
                            when (res.code) {
                                CODE_AUTH_INVALID, 10004 -> ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation()
                                40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                10007, 40126, 44444 -> {
                                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                                }
                            }
                            TaskUtil.postOnUiThread {
                                errCallback.callback(res.code,res.msg)
                            }
                            cancel()
                        }
                    }

                } catch (e: Throwable) {
                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                    val apiException = ApiException.build(e).toResponse()
                    if (apiException.code != ApiException.CODE_TIMEOUT) {
                        ToastUtils.show(apiException.msg)
                    }
                    cancel()
                }
                return@withContext res
            }
                // A null data skips the update. Otherwise the password goes to a static field on
                // IpWhiteActivity and the list to the adapter, both on the UI thread.
                res.data?.let {
                    TaskUtil.postOnUiThread {
                        IpWhiteActivity.securityPassword=it.securityPassword
                        adapter.setList(it.userIpWhiteList)
                    }
                }
        }
    }

    /**
     * Fetches the caller's IP without a verification code; error codes are routed as elsewhere but
     * no callback runs.
     */
    fun getUserIp(){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var res = HttpResult<String>()
                try {
                    res = ServiceCreators.service.getUserIp()
                    loading.postValue(LoadingStatue.SUCCESS)
                    when (res.code) {
                        200 -> {
                        }
                        CODE_AUTH_CODE -> {}
                        else -> {
                            if (res.code != 10007) {
                                ToastUtils.show(res.msg)
                            }
                            when (res.code) {
                                CODE_AUTH_INVALID, 10004 -> ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation()
                                40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                10007, 40126, 44444 -> {
                                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                                }
                            }
                            cancel()
                        }
                    }

                } catch (e: Throwable) {
                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                    val apiException = ApiException.build(e).toResponse()
                    if (apiException.code != ApiException.CODE_TIMEOUT) {
                        ToastUtils.show(apiException.msg)
                    }
                    cancel()
                }
                res
            }.data?.let {
                liveData.value=it
            }
        }


    }

    /**
     * Sends every entry of userIpWhiteList together with the security password in one request.
     */
    fun saveOrUpdate(securityPassword:String,userIpWhiteList:List<IpBean>){
        // An empty password stops here with a toast asking the user to re-enter the page; no
        // request is sent and no loading state is set.
        if (TextUtils.isEmpty(securityPassword)) {
            ToastUtils.show("请重新进入进行操作")
            return
        }

        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var res = HttpResult<String>()
                try {
                    val requestData = mutableMapOf<String, Any>()
                    requestData["securityPassword"] = securityPassword
                    val ipList= mutableListOf<Map<String, String>>()
                    // Only ip and ipRemarks are copied from each IpBean; any other fields are not
                    // sent.
                    userIpWhiteList.forEach {
                        ipList.add(mapOf("ip" to it.ip,"ipRemarks" to it.ipRemarks))
                    }
                    requestData["userIpWhiteList"] = ipList
                    // JSONObject(Map) wraps the nested list and maps, so the list goes out as an
                    // array of objects such as {"ip":…, "ipRemarks":…}.
                    res = ServiceCreators.service
                            .saveOrUpdate(encodeData(JSONObject(requestData)))
                    loading.postValue(LoadingStatue.SUCCESS)
                    when (res.code) {
                        200 -> {
                        }
                        CODE_AUTH_CODE -> {}
                        else -> {
                            if (res.code != 10007) {
                                ToastUtils.show(res.msg)
                            }
                            when (res.code) {
                                CODE_AUTH_INVALID, 10004 -> ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation()
                                40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                10007, 40126, 44444 -> {
                                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                                }
                            }
                            cancel()
                        }
                    }

                } catch (e: Throwable) {
                    loading.postValue(LoadingStatue.FAILED.also { it.code = res.code;it.msg=res.msg })
                    val apiException = ApiException.build(e).toResponse()
                    if (apiException.code != ApiException.CODE_TIMEOUT) {
                        ToastUtils.show(apiException.msg)
                    }
                    cancel()
                }
                res
            }
            // Reached only when the response was 200 or CODE_AUTH_CODE. Setting CLOSE ends the
            // loading state after a successful save.
            ToastUtils.show("保存成功")
            loading.value=LoadingStatue.CLOSE
        }

    }
}
