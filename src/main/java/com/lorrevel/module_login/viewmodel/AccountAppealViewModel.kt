/*
 * Backs the account appeal screen: it opens a photo picker dialog, uploads the chosen image, and
 * submits the appeal form. The screen fills friendNum, accountBalance and isBindCard, and
 * uploadFile fills imgUrl from the server reply, so a successful upload must come before
 * accountExplain or the form is rejected. Both network calls run on the IO dispatcher, report
 * progress through loading, and treat error codes the same way. On failure, that shared code shows
 * a toast, may open another page, and cancels the coroutine.
 */
package com.lorrevel.module_login.viewmodel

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
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_login.R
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

class AccountAppealViewModel @Inject constructor() : BaseViewModel<Any>() {
    /**
     * All four fields start empty, and accountExplain treats an empty value as not yet chosen.
     * imgUrl is only ever set from the upload reply.
     */
    var imgUrl = "" //上传的照片地址
    var friendNum = "" //好友数量
    var accountBalance = "" //账户余额
    var isBindCard = "" //是否绑定银行卡

    //选择、拍摄头像
    fun chooseAvatar(activity: Activity) {
        // This only opens the picker. Each choice dismisses the dialog before starting the camera
        // or gallery, and nothing here calls uploadFile.
        val dialog = DialogUtil.showGravityDialog(activity, R.layout.dialog_choose_avatar)
        dialog.findViewById<View>(R.id.tv_take).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toCamera(activity)
        }
        dialog.findViewById<View>(R.id.tv_pic).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toPictureList(activity)
        }
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    //上传文件
    fun uploadFile(filePath: String) {
        val file = File(filePath)
        // The part is always labelled image/jpg under form field "file", whatever the real format
        // is, with the file's own name as the filename.
        val requestFile: RequestBody =
            RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val filePart: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, requestFile)
        viewModelScope.launch {
            // This runs on the main dispatcher of viewModelScope, so value is set directly. Inside
            // the IO block, postValue is used instead.
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                var response = HttpResult<String>()
                try {
                    response = ServiceCreators.getService().uploadFile(filePart)
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Any code other than 200 or CODE_AUTH_CODE is a failure. CODE_AUTH_CODE
                    // continues as if it were a success.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        // A failure toasts the server message, except code 10007, which only posts
                        // FAILED.
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        when {
                            (response.code == CODE_AUTH_INVALID || response.code == 10004) -> {   //跳转登录页
                                ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                            }
                            (response.code == 40052) -> {         //跳转设置交易密码
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            }
                            (response.code == 10007 || (response.code == 40126 || response.code == 44444)) -> {    //通知加载失败
                                loading.postValue(
                                    LoadingStatue.FAILED.apply {
                                        code = response.code
                                        msg = response.msg
                                    }
                                )
                            }
                        }
                        // Cancelling makes withContext end with a CancellationException, so the
                        // imgUrl update after it never runs.
                        cancel()
                    }
                } catch (e: Throwable) {
                    // This catches every Throwable from the call. If the call itself threw,
                    // response is still a fresh HttpResult, so FAILED carries its default code and
                    // msg. The toast text comes from ApiException instead.
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }
            // A null data keeps the previous imgUrl, so an earlier successful upload still counts.
            result.data?.let {
                imgUrl = it
            }
        }
    }

    //账户申诉
    fun accountExplain(cardNo: String, email: String, remark: String) {
        // The checks run in form order, and the first one that fails shows its toast and returns
        // before any request. The ID number must pass isIDCard, not just be non-empty.
        if (StringUtil.isEmpty(imgUrl)) {
            ToastUtils.show("请上传照片")
            return
        }
        if (StringUtil.isEmpty(friendNum)) {
            ToastUtils.show("请选好友人数")
            return
        }
        if (StringUtil.isEmpty(accountBalance)) {
            ToastUtils.show("请选择账户余额")
            return
        }
        if (StringUtil.isEmpty(isBindCard)) {
            ToastUtils.show("请选择是否绑定过银行卡")
            return
        }
        if (!StringUtil.isIDCard(cardNo)) {
            ToastUtils.show("请输入身份证号")
            return
        }
        if (StringUtil.isEmpty(email)) {
            ToastUtils.show("请输入联系邮箱")
            return
        }
        if (StringUtil.isEmpty(remark)) {
            ToastUtils.show("请输入申诉缘由")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val json = JSONObject()
                    // Without a logged-in user, the account is sent as an empty string.
                    json.put("account", Constants.sLoginbean?.uid ?: "")
                    json.put("accountBalance", accountBalance)
                    json.put("bindBank", isBindCard)
                    json.put("cardNo", cardNo)
                    json.put("cardUrl",imgUrl)
                    json.put("email", email)
                    json.put("numberFriends", friendNum)
                    json.put("remark", remark)
                    // The JSON is passed through encodeData before it is sent.
                    response = ServiceCreators.getService().accountExplain(encodeData(json))
                    loading.postValue(LoadingStatue.SUCCESS)
                    // This uses the same failure rules as the upload. A cancelled coroutine skips
                    // the success toast below.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        when {
                            (response.code == CODE_AUTH_INVALID || response.code == 10004) -> {   //跳转登录页
                                ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                            }
                            (response.code == 40052) -> {         //跳转设置交易密码
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            }
                            (response.code == 10007 || (response.code == 40126 || response.code == 44444)) -> {    //通知加载失败
                                loading.postValue(
                                    LoadingStatue.FAILED.apply {
                                        code = response.code
                                        msg = response.msg
                                    }
                                )
                            }
                        }
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }
            // This is reached only for code 200 or CODE_AUTH_CODE. The CLOSE status then replaces
            // the SUCCESS that was posted from IO.
            ToastUtils.show("提交成功")
            loading.value = LoadingStatue.CLOSE
        }
    }
}
