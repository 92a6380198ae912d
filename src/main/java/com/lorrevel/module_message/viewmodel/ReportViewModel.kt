/*
 * Backs a report screen. It loads the report type options and shows them in a bottom wheel picker.
 * It uploads up to three images into fixed slots and submits a report built from the chosen type,
 * the description and the comma-joined image URLs. Every network call goes through request, which
 * updates the shared loading state, runs the call on the IO dispatcher and reacts to error codes
 * by showing a toast, opening the login or payment password page, or posting a failed state.
 * getReportType must finish before chooseType shows anything, and an upload must finish before
 * submit to be included.
 */
package com.lorrevel.module_message.viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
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
import com.lorrevel.common_base.pickers.common.LineConfig
import com.lorrevel.common_base.pickers.listeners.OnItemPickListener
import com.lorrevel.common_base.pickers.picker.SinglePicker
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_message.R
import com.hjq.toast.ToastUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

class ReportViewModel @Inject constructor() : BaseViewModel<Map<String, String>>() {

    /**
     * Stays null until getReportType gets data; while it is null, chooseType returns without
     * showing a picker.
     */
    private var types: Array<String>? = null
    /**
     * Three image slots addressed by uploadFile's index, so that index must be 0 to 2; an empty
     * string marks an unused slot that submit skips.
     */
    private val images = arrayOf("", "", "")

    /**
     * Runs the API call on the IO dispatcher and handles the common response codes.
     * On a failed response or an exception the calling scope is cancelled.
     */
    private suspend fun <T> request(block: suspend () -> HttpResult<T>): HttpResult<T> {
        // Set with value on the caller's thread before switching threads; the updates inside the
        // IO block use postValue because they run off the main thread.
        loading.value = LoadingStatue.LOADING
        return withContext(Dispatchers.IO) {
            var result = HttpResult<T>()
            try {
                result = block()
                loading.postValue(LoadingStatue.SUCCESS)
                // Codes 200 and CODE_AUTH_CODE return untouched. For example, 40052 shows its
                // message as a toast, opens the payment password page, then cancels.
                if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                    // Code 10007 skips the toast but still posts FAILED with its code and message.
                    if (result.code != 10007) {
                        ToastUtils.show(result.msg)
                    }
                    // CODE_AUTH_INVALID and 10004 send the user to login with the task stack
                    // cleared instead of the branches below.
                    if (result.code != CODE_AUTH_INVALID && result.code != 10004) {
                        if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = result.code
                                msg = result.msg
                            })
                        }
                    } else {
                        ARouter.getInstance().build("/module_message/login")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                    }
                    // Cancelling this scope makes withContext throw a CancellationException
                    // instead of returning. The caller's code after request, such as storing data
                    // or the success toast, then does not run.
                    cancel()
                }
            } catch (e: Throwable) {
                // If block threw, result is still the freshly built HttpResult, so FAILED carries
                // its default code and message, and the toast text comes from ApiException
                // instead.
                LogUtils.debug("ApiCaller====》$e")
                loading.postValue(LoadingStatue.FAILED.apply {
                    code = result.code
                    msg = result.msg
                })
                ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                cancel()
            }
            result
        }
    }

    fun getReportType() {
        viewModelScope.launch {
            val data = request { ServiceCreators.service.getReportType() }.data
            // A null payload leaves any earlier list in place.
            if (data != null) {
                types = data
            }
        }
    }

    fun chooseType(activity: Activity) {
        val types = types ?: return
        val picker = SinglePicker(activity, types)
        picker.setCanLoop(false)
        picker.setGravity(Gravity.BOTTOM)
        picker.setBackgroundRes(R.color.white)
        picker.setTopHeight(50)
        picker.setTopLineColor(Color.parseColor("#F7F7F7"))
        picker.setTopLineHeight(1)
        picker.setCancelTextColor(Color.parseColor("#777777"))
        picker.setCancelTextSize(16)
        picker.setSubmitTextColor(Color.parseColor("#43CD80"))
        picker.setSubmitTextSize(16)
        picker.setSelectedTextColor(Color.parseColor("#161616"))
        picker.setUnSelectedTextColor(Color.parseColor("#E6E6E6"))
        picker.setLineConfig(
            LineConfig().apply {
                // Row height and divider line for the wheel; setAlpha takes a value out of 255.
                setItemHeight(AppUtil.dp2px(43f))
                setColor(Color.parseColor("#161616"))
                setAlpha(200)
            })
        picker.setItemWidth(1000)
        picker.setHeight(AppUtil.dp2px(300f))
        // Opens on the first type each time, not on the last pick.
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String) {
                // The "option" key tags this emission as a type selection for whoever observes
                // liveData.
                liveData.value = mapOf("option" to "1", "data" to item)
            }
        })
        picker.show()
    }

    fun submit(reportType: String, toObjectId: String, type: String, isAgree: Boolean, content: String) {
        when {
            // The literal placeholder text means no type has been picked yet. Types containing
            // "其他" also require a description.
            type == "请选择" -> {
                ToastUtils.show("请选择举报类型")
                return
            }
            type.contains("其他") -> {
                if (StringUtil.isEmpty(content)) {
                    ToastUtils.show("请填写具体描述")
                    return
                }
            }
        }
        if (!isAgree) {
            ToastUtils.show("请先同意协议")
            return
        }
        // Joins the non-empty slots. For example, ["a", "", "c"] builds "a,c," and the trim below
        // makes it "a,c"; all slots empty gives "".
        var picUrls = ""
        for (image in images) {
            if (StringUtil.isNotEmpty(image)) {
                picUrls = "$picUrls$image"
                picUrls = "$picUrls,"
            }
        }
        if (!TextUtils.isEmpty(picUrls)) {
            picUrls = picUrls.substring(0, picUrls.length - 1)
        }
        // Read-only snapshot of the joined string for the coroutine below.
        val finalPicUrls = picUrls
        viewModelScope.launch {
            val result = request {
                ServiceCreators.service.report(
                    encodeData(JSONObject().apply {
                        // Type and description are joined with a hyphen; for types that need no
                        // description, the text after the hyphen may be empty.
                        put("content", "$type-$content")
                        put("fromUid", Constants.sLoginbean!!.uid)
                        put("reportUrl", finalPicUrls)
                        put("toObjectId", toObjectId)
                        put("reportType", reportType)
                    })
                )
            }
            if (result != null) {
                ToastUtils.show("举报成功")
                // CLOSE is set only after the success toast.
                loading.value = LoadingStatue.CLOSE
            }
        }
    }

    fun choosePic(activity: Activity) {
        // Each choice dismisses the dialog before handing off to ImageLoader's camera or gallery
        // flow.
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

    fun uploadFile(filePath: String, index: Int) {
        val file = File(filePath)
        // The file is sent as the multipart part "file" with an image/jpg media type.
        val requestFile = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        viewModelScope.launch {
            val data = request { ServiceCreators.service.uploadFile(body) }.data
            if (data != null) {
                // Only a successful upload fills the slot, replacing any earlier URL at that
                // index; a failed upload leaves it unchanged.
                images[index] = data
            }
        }
    }
}
