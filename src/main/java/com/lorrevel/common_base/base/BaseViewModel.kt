/*
 * Shared ViewModel base that builds JSON request bodies, optionally AES-encrypted, and runs
 * network calls through apiCall. apiCall drives the loading LiveData, switches to the IO
 * dispatcher, and handles non-success result codes with toasts, page navigation or a failed
 * loading state. ApiException maps thrown errors to codes and messages, and apiCall shows those
 * messages as toasts. apiCall must be started on the main thread, because it sets loading directly
 * before it switches threads.
 */
package com.lorrevel.common_base.base

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AESEncrypt
import com.lorrevel.common_base.util.PageJumpUtil
import com.google.gson.JsonParseException
import com.hjq.toast.ToastUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

open class BaseViewModel<T> @Inject constructor() : ViewModel() {
    /**
     * Holds the screen data of type T; nothing in this class writes it.
     */
    val liveData = MutableLiveData<T>()
    /**
     * Loading state stream: apiCall sets LOADING synchronously, then posts SUCCESS or FAILED from
     * the IO thread.
     */
    val loading by lazy { MutableLiveData<LoadingStatue>() }
    var context: Context? = null

    /**
     * Logs the plain JSON, AES-encrypts its string form and sends it wrapped under a single
     * requestData field, so the original keys are not visible in the body.
     */
    fun encodeData(json: JSONObject = JSONObject()): RequestBody {
        LogUtils.debug("请求原始数据====》$json")
        val content = AESEncrypt.encrypt(json.toString())
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JSONObject().put("requestData", content)
                .toString()
        )
    }

    /**
     * Same content type as encodeData, but the JSON is sent as is, with no encryption or wrapping.
     */
    fun unEncodeData(json: JSONObject = JSONObject()): RequestBody {
        LogUtils.debug("请求原始数据====》$json")
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString())
    }

    /**
     * The two-argument form forwards to the no-argument one by default, so an implementer can
     * override either; apiCall only calls the two-argument form.
     */
    interface ErrorCallback {
        fun callback() {}
        fun callback(errCode: Int, msg: String) = callback()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    class ApiException(val code: Int, override val message: String?, override val cause: Throwable? = null) :
        RuntimeException(message, cause) {

        fun toResponse(): HttpResult<Nothing> = HttpResult(code, message ?: "")

        /**
         * Both overloads erase to the same JVM signature, so this one gets a distinct JVM name;
         * the generic form lets apiCall build an HttpResult<T> to read the message.
         */
        @JvmName("toTypedResponse")
        fun <T> toResponse(): HttpResult<T> {
            return HttpResult(code, message ?: "")
        }

        companion object {
            const val CODE_TIMEOUT = 4080
            const val CODE_JSON_PARSE_ERROR = 4010
            const val CODE_NET_ERROR = 4000
            const val CODE_SERVER_ERROR = 5000

            const val CODE_AUTH_CODE = 40046

            const val CODE_AUTH_INVALID = 10002

            /**
             * Branch order matters: UnknownHostException and both timeout types are IOException
             * subclasses, so they must be tested before the IOException branch. For example, a
             * SocketTimeoutException yields CODE_TIMEOUT (4080), not CODE_NET_ERROR.
             */
            fun build(e: Throwable): ApiException {
                return when (e) {
                    is HttpException -> {
                        ApiException(CODE_NET_ERROR, "网络异常(${e.code()},${e.message()})")
                    }
                    is UnknownHostException -> {
                        ApiException(CODE_NET_ERROR, "网络连接失败，请检查后再试")
                    }
                    is ConnectTimeoutException, is SocketTimeoutException -> {
                        ApiException(CODE_TIMEOUT, "请求超时，请稍后再试")
                    }
                    is IOException -> {
                        ApiException(CODE_NET_ERROR, "网络异常(${e.message})")
                    }
                    is JsonParseException, is JSONException -> {
                        ApiException(CODE_JSON_PARSE_ERROR, "数据解析错误，请稍后再试")
                    }
                    else -> {
                        ApiException(CODE_SERVER_ERROR, "系统错误(${e.message})")
                    }
                }
            }
        }
    }

    suspend fun <T> apiCall(
        call: suspend CoroutineScope.() -> HttpResult<T>,
        isShowLoading: Boolean = true,
        error: ErrorCallback? = null
    ): HttpResult<T> {
        // setValue runs before the thread switch, so LOADING is delivered immediately; it requires
        // the main thread.
        if (isShowLoading) {
            loading.value = LoadingStatue.LOADING
        }
        return withContext(Dispatchers.IO) {
            // A default result is kept so the catch block and the final return still have a value
            // when call() throws.
            var result: HttpResult<T> = HttpResult()
            try {
                result = call()
                // SUCCESS is posted for any returned result, even one whose code is then treated
                // as an error below.
                loading.postValue(LoadingStatue.SUCCESS)
                when {
                    // CODE_AUTH_CODE, like 200, returns the result with no toast or cancel.
                    result.code != 200 && result.code != ApiException.CODE_AUTH_CODE -> {
                        // Code 10007 skips the toast but still posts FAILED below.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        when {
                            // Both codes open the login page with CLEAR_TASK and NEW_TASK, which
                            // replaces the current activity stack.
                            result.code == ApiException.CODE_AUTH_INVALID || result.code == 10004  -> ARouter.getInstance()
                                .build(RouterPath.Message.PAGE_LOGIN).withFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                ).navigation()
                            result.code == 40052 -> {
                                PageJumpUtil.startActivity(RouterPath.Mine.PAGE_PAY_PW)
                            }
                            result.code == 10007 ||
                                result.code == 40126 || result.code == 44444
                            -> {
                                // FAILED carries the server code and message so observers can
                                // react to these specific codes.
                                loading.postValue(LoadingStatue.FAILED.apply {
                                    code = result.code
                                    msg = result.msg
                                })
                            }
                        }
                        error?.callback(result.code, result.msg)
                        // Cancels the IO scope after the callback, so the calling coroutine ends
                        // in cancellation instead of continuing with the error result.
                        cancel()
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so it propagates normally instead of being shown as a
                // system-error toast.
                if (e is CancellationException) throw e
                LogUtils.debug("ApiCaller====》$e")
                // If call() threw, result is still the default, so FAILED carries the default code
                // and message, not anything from the server.
                loading.postValue(LoadingStatue.FAILED.apply {
                    code = result.code
                    msg = result.msg
                })
                // Shows the mapped message; for example, an UnknownHostException shows the
                // connection-failure text under CODE_NET_ERROR.
                ToastUtils.show(ApiException.build(e).toResponse<T>().msg)
                // As in the error-code branch, this makes the caller's coroutine end in
                // cancellation rather than receive result.
                cancel()
            }
            result
        }
    }
}
