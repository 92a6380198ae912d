/*
 * Validates and submits feedback as encoded JSON to the feedback service, and uploads images
 * picked through a camera or gallery dialog. Both network methods follow one flow: LOADING is set
 * on the main thread, the call runs on the IO dispatcher, SUCCESS is posted, and any code other
 * than 200 or CODE_AUTH_CODE is mapped to a toast, a jump to the login or pay-password route, or a
 * FAILED status. Error paths cancel the inner scope, so the success block after withContext runs
 * only for accepted codes. Upload results are kept in a three-slot array chosen by the caller's
 * index.
 */
package com.lorrevel.module_mine.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.R
import com.hjq.toast.ToastUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 意见反馈
 */
class FeedbackViewModel @Inject constructor() : BaseViewModel<Map<String, String>>() {

    /**
     * uploadFile writes into the slot given by its index, so the index must be 0 to 2. Any other
     * index throws ArrayIndexOutOfBoundsException inside the launched coroutine.
     */
    private val images: Array<String> = arrayOf("", "", "")

    /**
     * @param type 为 2 时需填写订单编号
     */
    fun submit(type: Int, content: String, orderNum: String) {
        // Validation returns before any coroutine starts, so the loading state is not touched when
        // input is missing.
        if (StringUtil.isEmpty(content)) {
            ToastUtils.show("请填写具体描述")
            return
        }
        // The order number is checked only for type 2. For other types orderNum is ignored,
        // because orderId is added only at the matching branch below.
        if (type == 2 && StringUtil.isEmpty(orderNum)) {
            ToastUtils.show("请填写订单编号")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            var result = withContext(Dispatchers.IO) {
                var response: HttpResult<Any> = HttpResult()
                try {
                    var json = JSONObject()
                    json.put("type", type)
                    json.put("content", content)
                    // If no login bean is set, the !! throws a NullPointerException. The catch
                    // below turns it into a FAILED status and a toast.
                    json.put("uid", Constants.sLoginbean!!.uid)
                    if (type == 2) {
                        json.put("orderId", orderNum)
                    }
                    var params = encodeData(json)
                    response = ServiceCreators.service.feedback(params)
                    // SUCCESS is posted for every response that comes back. For codes 10007, 40126
                    // and 44444 a later FAILED post replaces it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        // Code 10007 shows no toast, but its code and message still reach
                        // observers through the FAILED status below.
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // These codes clear the task and open the login route. Code 40052 opens
                        // the pay-password page instead.
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
                        // Cancelling the withContext scope makes withContext throw
                        // CancellationException when the block returns. That cancels the launched
                        // coroutine, so the "提交成功" toast and CLOSE are skipped.
                        cancel()
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that a cleared viewModelScope or an earlier
                    // cancel is not reported as a network failure.
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    // If the service call itself threw, response is still the default HttpResult, so
                    // code and msg come from that empty result.
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    // The toast text comes from converting the thrown exception through
                    // ApiException, not from the response.
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                }
                response
            }

            // This is reached only for code 200 or CODE_AUTH_CODE. CLOSE is then set on the main
            // thread.
            result.run {
                ToastUtils.show("提交成功")
                loading.value = LoadingStatue.CLOSE
            }
        }
    }

    /**
     * Each option dismisses the dialog before handing the activity to ImageLoader. Cancel only
     * dismisses.
     */
    fun choosePic(activity: Activity) {
        val dialog = DialogUtil.showGravityDialog(activity, R.layout.dialog_choose_avatar)
        dialog.findViewById<View>(R.id.tv_take).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toCamera(activity)
        }
        dialog.findViewById<View>(R.id.tv_pic).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toPictureList(activity)
        }
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * 上传文件
     */
    fun uploadFile(filePath: String, index: Int) {
        var file = File(filePath)
        // The part is always labelled image/jpg, whatever the file's real format, and is sent
        // under the form field "file" with the file's own name.
        val request = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, request)
        viewModelScope.launch {
            // This uses the same status and error-code handling as submit, so an error here also
            // skips the block that stores the result.
            loading.value = LoadingStatue.LOADING
            var result = withContext(Dispatchers.IO) {
                var response: HttpResult<String> = HttpResult()
                try {
                    response = ServiceCreators.service.uploadFile(body)
                    loading.postValue(LoadingStatue.SUCCESS)
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
                        cancel()
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                }
                response
            }

            result.run {
                // The returned data is stored only when it is non-null. For example, a successful
                // uploadFile(path, 1) fills images[1], and a null data field leaves the old value
                // in place.
                if (null != this.data)
                    images[index] = this.data!!
            }
        }
    }
}
