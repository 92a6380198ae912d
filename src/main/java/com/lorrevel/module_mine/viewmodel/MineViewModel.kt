/*
 * Backs the account screens with server calls for real-name data, the user profile, identity
 * verification, password change, privacy switches and update checks. Each public method checks its
 * input where needed, launches in viewModelScope, and runs the request on Dispatchers.IO. Error
 * codes lead to toasts, the login or pay-password page, or a FAILED loading state, and then the
 * work is cancelled. Only a successful call reaches the code after withContext, which applies the
 * result to views, Constants.sLoginbean, Prefs or liveData. authName must come first in
 * verification, since the token it gets starts the RPVerify flow, and a second request then
 * confirms a passing result.
 */
package com.lorrevel.module_mine.viewmodel

import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.R
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.ycbjie.ycupdatelib.UpdateFragment
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Emits 0 on liveData to signal that Constants.sLoginbean changed. The inherited loading state
 * carries progress, success and failure to the screen.
 */
class MineViewModel @Inject constructor() : BaseViewModel<Int>() {

    //认证
    fun getAuthInfo(etName: EditText, etCard: EditText) {
        // The launch body runs on viewModelScope's main dispatcher, so loading and the EditTexts
        // are written directly here. Inside the IO block below, updates go through postValue
        // instead.
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The block yields an HttpResult on every path that does not cancel: the response
            // returned by also on success, or result from the catch branch.
            val data = withContext(Dispatchers.IO) {
                // Holds the response once it arrives, so the catch branch can report its code and
                // msg. If the call throws before any response, this default instance is what gets
                // reported.
                var result = HttpResult<TreeMap<String, String>>()
                try {
                    val apiService = ServiceCreators.getService()
                    apiService.getAuthInfo(encodeData())
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            // Both 200 and CODE_AUTH_CODE count as success and skip the handling
                            // below. Any other code shows its msg as a toast, except 10007, which
                            // is reported only through loading.
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    // These two codes open the login route with NEW_TASK and
                                    // CLEAR_TASK, so the current back stack is dropped.
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    // For these codes, FAILED carries the server's own code and
                                    // msg and replaces the SUCCESS posted just before. A code that
                                    // matches no branch gets only the toast.
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                // Cancelling the withContext scope makes withContext throw
                                // CancellationException once the block returns. So the code after
                                // it never runs for a failed response, and the launched coroutine
                                // ends quietly.
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    // Rethrowing keeps the cancel() above, or a cancelled viewModelScope, from
                    // being reported as a network failure.
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    // FAILED takes the code and msg of whatever result holds, while the toast
                    // below shows the message that ApiException derives from the exception.
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    // Like the error-code path, this cancel stops the code after withContext.
                    // Returning result only gives the block a value of the right type.
                    cancel()
                    result
                }
            }
            // Reached only on success. A null data leaves both fields untouched.
            data.data?.apply {
                etName.setText(get("realName"))
                val idNu = get("idNu")
                // Masks the ID number: replace swaps indices 3 through 14 for twelve asterisks. So
                // an 18-character value ABCDEFGHIJKLMNOPQR is shown as ABC************PQR.
                val buffer = StringBuffer(idNu)
                buffer.replace(3, 15, "************")
                etCard.setText(buffer)
            }
        }
    }

    //刷新用户信息
    fun getUserInfo() {
        // Unlike the other requests, this one never sets LOADING, but its IO block still posts
        // SUCCESS or FAILED.
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                var result = HttpResult<UserInfo>()
                try {
                    val apiService = ServiceCreators.getService()
                    apiService.getUserInfo()
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            // On success the profile is stored three ways: as JSON under login_info in Prefs, as
            // Constants.sLoginbean for in-process readers, and as a 0 on liveData so observers
            // redraw.
            data.data?.apply {
                val json = Gson().toJson(this)
                Prefs.putString("login_info", json)
                Constants.sLoginbean = this
                liveData.value = 0
            }
        }
    }

    //保护信息---------------------------------》
    fun authName(context: Context,name: String, card: String) {
        // Input is checked before any request. A blank name, or a card that fails
        // StringUtil.isIDCard, shows a toast and returns without touching loading.
        if (StringUtil.isEmpty(name.trim())) {
            ToastUtils.show("请输入正确的用户名")
            return
        } else if (!StringUtil.isIDCard(card)) {
            ToastUtils.show("请输入正确的身份证号码")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val data = withContext(Dispatchers.IO) {
                var result = HttpResult<String>()
                try {
                    val apiService = ServiceCreators.getService()
                    // The name is checked after trimming but sent as given, spaces included.
                    val json = JSONObject()
                    json.put("realName", name)
                    json.put("idNu", card)
                    // This body goes through unEncodeData rather than encodeData, and the response
                    // data is the token string for the RPVerify flow.
                    apiService.getRPBioOnlyToken(unEncodeData(json))
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            data.data?.apply {
                // The verification flow starts only with a token from a successful request.
                goVerify(context,this)
            }
        }
    }


    /**
     * Starts RPVerify with the token from authName and reacts to its outcome in onFinish. A pass
     * is followed by getRPBioOnlyResult, and only a true data marks the user as verified.
     */
    private fun goVerify(context: Context,token: String) {
        RPVerify.start(context, token, object : RPEventListener() {
            override fun onFinish(auditResult: RPResult, code: String, msg: String) {
                if (auditResult == RPResult.AUDIT_PASS){
                    // onFinish is a callback outside any coroutine, so the confirming request
                    // needs a new coroutine in viewModelScope.
                    viewModelScope.launch {
                        loading.value = LoadingStatue.LOADING
                        val data = withContext(Dispatchers.IO) {
                            var result = HttpResult<Boolean>()
                            try {
                                val apiService = ServiceCreators.getService()
                                apiService.getRPBioOnlyResult(unEncodeData())
                                    .also {
                                        result = it
                                        loading.postValue(LoadingStatue.SUCCESS)
                                        if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                            if (it.code != 10007) ToastUtils.show(it.msg)
                                            when {
                                                it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                                    .build("/module_message/login")
                                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                                it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                                it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                                    loading.postValue(LoadingStatue.FAILED.also { status ->
                                                        status.code = it.code
                                                        status.msg = it.msg
                                                    })
                                                }
                                            }
                                            cancel()
                                        }
                                    }
                            } catch (e: Throwable) {
                                if (e is CancellationException) throw e
                                LogUtils.debug("ApiCaller====》$e")
                                loading.postValue(LoadingStatue.FAILED.also {
                                    it.code = result.code
                                    it.msg = result.msg
                                })
                                ToastUtils.show(ApiException.build(e).toResponse().msg)
                                cancel()
                                result
                            }
                        }
                        // A false or null data leaves authState unchanged and shows no toast.
                        data.data?.apply {
                            if (this){
                                // Requires Constants.sLoginbean to be non-null here, or the !!
                                // throws. The change is made in memory only, since Prefs is not
                                // rewritten, and the 0 that follows lets observers redraw.
                                Constants.sLoginbean!!.authState = "realAuth"
                                liveData.value = 0
                            }
                        }
                    }
                }else if (auditResult == RPResult.AUDIT_FAIL){
                    // AUDIT_FAIL only shows a toast; AUDIT_NOT and any other result do nothing.
                    ToastUtils.show("认证失败")
                }else if (auditResult == RPResult.AUDIT_NOT){
                }
            }
        })
    }

    /**
     * Checks run in order and stop at the first failure: blank old password, blank new password, a
     * length rejected by pwLengthOK, then a confirmation that differs. Only the new password is
     * length-checked, and the confirmation is compared exactly, without trimming.
     */
    fun changePw(oldPw: String, password: String,confirmPw: String){
        if (StringUtil.isEmpty(oldPw.trim())) {
            ToastUtils.show("请输入原始密码")
            return
        } else if (StringUtil.isEmpty(password.trim())) {
            ToastUtils.show("请输入新密码")
            return
        } else if (!StringUtil.pwLengthOK(password)) {
            ToastUtils.show("请确保密码长度在6-15位")
            return
        } else if (password != confirmPw) {
            ToastUtils.show("请保证密码输入一致")
            return
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val data = withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    val apiService = ServiceCreators.getService()
                    val json = JSONObject()
                    json.put("oldPass", oldPw)
                    json.put("newPass", password)
                    json.put("determinePass", confirmPw)
                    // All three fields, the confirmation included, are sent in the encoded body.
                    apiService.changePw(encodeData(json))
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            // The success toast and CLOSE appear only when data is non-null. A success response
            // with null data leaves loading at SUCCESS.
            data.data?.apply {
                ToastUtils.show("修改密码成功")
                loading.value = LoadingStatue.CLOSE
            }
        }
    }

    /**
     * Sends one privacy switch, picked by setType, and mirrors it into Constants.sLoginbean.
     */
    fun setSafeInfo(setType: String, isAgree: Boolean){
        // The flag is inverted: agreeing sends 0 and declining sends 1, and the same number is
        // stored locally below.
        val agree = if (isAgree) 0 else 1
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            // The withContext value is discarded. What matters is that it returns normally only
            // when the request succeeded.
            withContext(Dispatchers.IO) {
                var result = HttpResult<Any>()
                try {
                    val apiService = ServiceCreators.getService()
                    val json = JSONObject()
                    json.put("setType", setType)
                    json.put("isAgree", agree)
                    apiService.setSafeInfo(encodeData(json))
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            // Reached only on success. Types 1, 2 and 3 update their matching field. Any other
            // setType, or a null sLoginbean, changes nothing locally even though the request was
            // sent.
            when(setType){
                "1" -> Constants.sLoginbean?.agreeMobileSearch = agree
                "2" -> Constants.sLoginbean?.agreeUidSearch = agree
                "3" -> Constants.sLoginbean?.agreeDirectGroup = agree
            }
        }
    }


    //检测版本更新
    fun updateVersion(context: FragmentActivity){
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val data = withContext(Dispatchers.IO) {
                var result = HttpResult<TreeMap<String, String>>()
                try {
                    val apiService = ServiceCreators.getService()
                    apiService.updateVersion(encodeData())
                        .also {
                            result = it
                            loading.postValue(LoadingStatue.SUCCESS)
                            if (it.code != 200 && it.code != CODE_AUTH_CODE) {
                                if (it.code != 10007) ToastUtils.show(it.msg)
                                when {
                                    it.code == CODE_AUTH_INVALID || it.code == 10004 -> ARouter.getInstance()
                                        .build("/module_message/login")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()

                                    it.code == 40052 -> PageJumpUtil.startActivity("/module_mine/pay_pw")
                                    it.code == 10007 || it.code == 40126 || it.code == 44444 -> {
                                        loading.postValue(LoadingStatue.FAILED.also { status ->
                                            status.code = it.code
                                            status.msg = it.msg
                                        })
                                    }
                                }
                                cancel()
                            }
                        }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.also {
                        it.code = result.code
                        it.msg = result.msg
                    })
                    ToastUtils.show(ApiException.build(e).toResponse().msg)
                    cancel()
                    result
                }
            }
            data.data?.apply {
                // Compares the installed version code with appVersion parsed as a Long. For
                // example, with 12 installed, a server value of "15" opens the update dialog,
                // while "12" or lower shows the up-to-date toast. appVersion must be present and
                // numeric for the parse to succeed.
                val versionCode = AppUtil.getAppVersionCode()
                //如果当前版本小于版本库的版本，则升级
                if (versionCode < get("appVersion")!!.toLong()) {
                    val content = context.resources.getString(R.string.update_content_info)
                    // UpdateFragment receives the activity and a forced flag that is true only
                    // when wasForceUpdate equals "1". It also gets the download URL, a display
                    // name, text from update_content_info and the package name, and the trailing
                    // lambda does nothing.
                    UpdateFragment.showFragment(
                        context,
                        //1强制，0不强制
                        get("wasForceUpdate") == "1",
                        get("apkUrl"),
                        "示例应用",
                        content,
                        AppUtil.appPackage,
                        null
                    ) { }
                } else {
                    // Also shown when the installed version equals the server's.
                    ToastUtils.show("当前已是最新版本")
                }
            }
        }
    }

}
