/*
 * Shows a dialog that cannot be cancelled and asks for an SMS verification code for phone. Tapping
 * tvCode requests a code, and the entered code is handed to onClickBottomListener. onCreate builds
 * the views in initView before initEvent wires the buttons, so negativeBn and positiveBn are
 * already found when their listeners are set. countDownTimer is the shared state: while it is
 * non-null, taps on tvCode send nothing. It is set after a successful send and cleared when the
 * countdown ends or when either button closes the dialog.
 */
package com.lorrevel.common_base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.lorrevel.common_base.R
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.util.AESEncrypt
import com.lorrevel.common_base.util.StringUtil
import com.hjq.toast.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class VerifyCodeDialog(
    context: Context,
    val phone: String,
    val type: Int,
    private val onClickBottomListener: OnClickBottomListener
) : Dialog(context, R.style.CustomDialog) {

    lateinit var tvCode: TextView
    private var negativeBn: Button?=null
    private var positiveBn: Button?=null
    private lateinit var etCode: EditText
    var countDownTimer: CountDownTimer?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_verify_code_dialog)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
        initEvent()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_phone).text = "手机号 : ${StringUtil.formatPhoneNumber(phone)}"
        // type picks the prompt: 1 is a new-device login, 2 is a wallet operation and 3 is account
        // cancellation. Any other value falls back to the login text.
        when(type) {
            1 -> findViewById<TextView>(R.id.tv_message).text = "检测到您正在登录一台新的设备，请输入验证码进行验证"
            3 -> findViewById<TextView>(R.id.tv_message).text = "注销账号需要输入验证码"
            2 -> findViewById<TextView>(R.id.tv_message).text = "钱包操作需要输入验证码"
            else -> findViewById<TextView>(R.id.tv_message).text = "检测到您正在登录一台新的设备，请输入验证码进行验证"
        }
        etCode = findViewById(R.id.et_code)
        tvCode = findViewById(R.id.tv_code)
        tvCode.setOnClickListener {
            if(countDownTimer==null) {
                CoroutineScope(Dispatchers.IO).launch {
                    val data = AESEncrypt.encrypt(JSONObject().apply {
                        put("tel", phone)
                        // The type sent to the server is 1 for every dialog type except 4, which
                        // is sent unchanged; for example, dialog type 3 sends 1.
                        put("type", if(type!=4) 1 else type)
                    }.toString())
                    val result = try {
                        ServiceCreators.service
                            .sendSms(RequestBody.create(
                                "application/json; charset=utf-8".toMediaTypeOrNull(),
                                JSONObject().put("requestData", data).toString()
                            ))
                    } catch (e: Exception) {
                        // Exceptions thrown by the suspend call, such as network or HTTP failures,
                        // are turned into a readable message by BaseViewModel.ApiException for the
                        // toast.
                        ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                        return@launch
                    }

                    // On any code other than 200 (or a failed request), the message is shown and
                    // no countdown starts, so the user can tap again.
                    if (result.code == 200) {
                        countDown()
                        return@launch
                    }

                    ToastUtils.show(result.msg)
                }
            }
        }
        negativeBn = findViewById(R.id.negative)
        positiveBn = findViewById(R.id.positive)
    }

    fun countDown() {
        // This is called from the IO coroutine, so the timer is created in a Runnable posted
        // through negativeBn's view handler, which runs it on the main thread where the ticks may
        // update tvCode. If negativeBn is null, nothing is posted and no countdown starts.
        negativeBn?.postDelayed({
            countDownTimer = object : CountDownTimer(Constants.SEND_CODE_TIME, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 59,400 ms left shows as 59s.
                    tvCode.text = "${millisUntilFinished / 1000}s"
                }

                override fun onFinish() {
                    // Nulling the field reopens the send path guarded by the null check in
                    // initView.
                    countDownTimer = null
                    tvCode.text = "获取验证码"
                }
            }.start()
        },0)
    }

    private fun initEvent() {
        negativeBn?.setOnClickListener {
            // Cancelling before dismiss stops further ticks from writing to tvCode after the
            // dialog has closed.
            countDownTimer?.cancel()
            countDownTimer = null
            onClickBottomListener.onNegativeClick()
            dismiss()
        }
        positiveBn?.setOnClickListener {
            val code = etCode.text.toString()
            // An empty entry only shows a toast; the dialog stays open and any running countdown
            // continues.
            if(StringUtil.isEmpty(code)) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            countDownTimer?.cancel()
            countDownTimer = null
            onClickBottomListener.onPositiveClick(code)
            dismiss()
        }
    }


    interface OnClickBottomListener {
        fun onPositiveClick(code: String)
        fun onNegativeClick()
    }

}
