/*
 * Runs group requests against the service from ServiceCreators and reports progress and results
 * through the inherited loading and liveData holders. Each public method follows one pattern: set
 * loading on the main thread, make the call on Dispatchers.IO, post SUCCESS, then handle any code
 * other than 200 or CODE_AUTH_CODE. That handling shows a toast, routes to the login or
 * pay-password screen, or posts a FAILED status, and then cancels the inner scope so nothing after
 * it runs. Only a completed call reaches liveData. There a TreeMap tells observers which action
 * finished: createGroup forwards the server map, addMember and invitationNotice send an empty map,
 * and the other calls set an "option" key of "1" or "2".
 */
package com.lorrevel.module_message.viewmodel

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.util.TreeMap
import javax.inject.Inject

/**
 * The type argument fixes liveData to TreeMap<String, String>, so each result must be reshaped
 * into string pairs before it is published.
 */
class GroupOptionViewModel @Inject constructor() : BaseViewModel<TreeMap<String, String>>() {

    /**
     * Sends encodeData() with no arguments as the request body and publishes the returned map when
     * the call succeeds. A null data leaves liveData untouched, so in that case observers get no
     * signal at all.
     */
    fun createGroup() {
        viewModelScope.launch {
            // Set synchronously because viewModelScope dispatches on the main thread; the IO block
            // below has to use postValue instead.
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                // Starts as an empty result so the catch block and the return below always have a
                // value to read, even when the request throws before assignment.
                var response = HttpResult<TreeMap<String, String>>()
                try {
                    response = ServiceCreators.getService().createGroup(encodeData())
                    // SUCCESS is posted before the code is checked, so a failing code leads to a
                    // second post. Because postValue keeps only the latest pending value,
                    // observers may see only FAILED.
                    loading.postValue(LoadingStatue.SUCCESS)

                    // CODE_AUTH_CODE counts as success here and falls through exactly like 200.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        // 10007 is not toasted; it is reported only through the FAILED status
                        // below, which leaves the message to the observer.
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        // Both codes clear the task stack and open the login route as a new task.
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            // Only these three codes carry the server code and msg back to
                            // observers. Other failing codes show a toast and end without any
                            // FAILED status.
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        // Cancels the withContext scope, so withContext throws
                        // CancellationException when the block returns. That ends the launched
                        // coroutine, and the liveData update after it never runs.
                        cancel()
                    }

                } catch (e: Throwable) {
                    // Any throwable raised inside the try lands here and ends the request the same
                    // way, including one from the toast or navigation calls.
                    LogUtils.debug("ApiCaller====》$e")
                    // If the request itself threw, response is still the fresh HttpResult created
                    // above, so code and msg hold its defaults rather than anything from the
                    // failure.
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    // ApiException.build turns the throwable into a response, and the toast shows
                    // that response's msg.
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                // Becomes the withContext result only when neither branch cancelled; otherwise
                // withContext throws and this value is discarded.
                response
            }
            response.data?.let {
                liveData.value = it
            }
        }

    }

    /**
     * Adds users to group gid. Both values are packed into a JSONObject and passed through
     * encodeData.
     */
    fun addMember(gid: String, imNames: List<String>) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    // Building a JSONObject from this map turns imNames into a JSON array, so an
                    // empty list sends an empty array rather than dropping the key.
                    val paramMap = mapOf(
                        "gid" to gid,
                        "imNames" to imNames
                    )
                    val service = ServiceCreators.getService()
                    response =
                        service.addMember(encodeData(JSONObject(paramMap)))
                    loading.postValue(LoadingStatue.SUCCESS)

                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }
            // Publishes an empty map whatever the response held. Reaching this line is itself the
            // success signal, since every failure path cancels before it.
            liveData.value = TreeMap()
        }
    }

    /**
     * Same request shape and reporting as addMember, but the call goes to invitationNotice. Its
     * success also arrives as an empty map, so an observer that triggers both cannot tell them
     * apart by value.
     */
    fun invitationNotice(gid: String, imNames: List<String>) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val paramMap = mapOf(
                        "gid" to gid,
                        "imNames" to imNames
                    )
                    val service = ServiceCreators.getService()
                    response =
                        service.invitationNotice(encodeData(JSONObject(paramMap)))
                    loading.postValue(LoadingStatue.SUCCESS)

                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }
            liveData.value = TreeMap()
        }
    }

    /**
     * isProhibit is sent as the string it is given; its value is never checked here.
     */
    fun setOneClickProhibitRed(gid: String, isProhibit: String) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val service = ServiceCreators.getService()
                    response =
                        service.setOneClickProhibitRed(encodeData(JSONObject().apply {
                            put("gid", gid)
                            put("isProhibit", isProhibit)
                        }))
                    loading.postValue(LoadingStatue.SUCCESS)

                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }

            //通知操作完成
            val map = TreeMap<String, String>()
            // uploadFile also publishes "1", but adds iconUrl; observers can tell the two results
            // apart only by that extra key.
            map["option"] = "1"
            liveData.value = map

        }
    }

    /**
     * The multipart part is built on the caller's thread before launching. File does not check
     * that the path exists, so a missing file only fails while the body is written during the
     * call, which lands in the catch block.
     */
    fun uploadFile(filePath: String) {
        val file = File(filePath)
        // The media type is fixed to image/jpg for every file, whatever its extension.
        val requestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        // The form field is named "file" and carries only the file's own name; for example,
        // photos/head.png is sent as head.png.
        val part =
            MultipartBody.Part.createFormData("file", file.name, requestBody)

        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                // The data here is a String, which is later published as the new icon URL.
                var response = HttpResult<String>()
                try {
                    val service = ServiceCreators.getService()
                    response =
                        service.uploadFile(part)
                    loading.postValue(LoadingStatue.SUCCESS)

                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }

            //通知修改群头像完毕
            response.data?.let {
                // Publishes option "1" with iconUrl set to the returned string. When data is null,
                // nothing is published even though the call succeeded.
                val map = TreeMap<String, String>()
                map["option"] = "1"
                map["iconUrl"] = it
                liveData.value = map
            }

        }
    }

    /**
     * Sends gid and transferUserId. On success it publishes option "2", the only value that marks
     * this call.
     */
    fun groupTransfer(gid: String, transferUserId: String) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val response = withContext(Dispatchers.IO) {
                var response = HttpResult<Any>()
                try {
                    val service = ServiceCreators.getService()
                    response =
                        service.groupTransfer(encodeData(JSONObject().apply {
                            put("gid", gid)
                            put("transferUserId", transferUserId)
                        }))
                    loading.postValue(LoadingStatue.SUCCESS)

                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            ARouter.getInstance().build("/module_message/login").withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 ||
                            response.code == 40126 ||
                            response.code == 44444
                        ) {
                            val loadingStatue = LoadingStatue.FAILED
                            loadingStatue.code = response.code
                            loadingStatue.msg = response.msg
                            loading.postValue(loadingStatue)
                        }
                        cancel()
                    }

                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    val loadingStatue = LoadingStatue.FAILED
                    loadingStatue.code = response.code
                    loadingStatue.msg = response.msg
                    loading.postValue(loadingStatue)
                    ToastUtils.show(ApiException.build(e).toResponse<Any>().msg)
                    cancel()
                }
                response
            }

            //通知操作完成
            val map = TreeMap<String, String>()
            map["option"] = "2"
            liveData.value = map
        }
    }

}
