/*
 * Runs the registration screen. It builds the clickable agreement text, loads a captcha image and
 * passes the form input to RegisterViewModel. The view model answers through liveData with an
 * integer: handleResult starts an SMS-resend countdown on 1 and closes the screen on 2. The
 * countDownTimer field also acts as a lock, because onClick ignores SMS taps while the field is
 * non-null.
 */
package com.lorrevel.module_login.ui

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_login.R
import com.lorrevel.module_login.databinding.ActivityRegisterBinding
import com.lorrevel.module_login.viewmodel.RegisterViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class RegisterActivity : Hilt_RegisterActivity<ActivityRegisterBinding, RegisterViewModel>(), View.OnClickListener {
    @Inject
    protected override lateinit var viewModel: RegisterViewModel

    override fun getViewBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every integer emitted by liveData goes to handleResult, which ignores any value other
        // than 1 and 2.
        observe(viewModel.liveData) {
            handleResult(it)
        }
    }

    /**
     * Non-null only while a countdown runs; onFinish sets it back to null, and that lets onClick
     * send an SMS again.
     */
    var countDownTimer: CountDownTimer? = null

    override fun initView() {
        /*修改标题*/
        binding.layoutTop.tvTitle.text = "注册"

        val agreementText = SpannableString("我已阅读并同意《商城服务协议》与《商城隐私政策》")
        // Indices 7 to 15 (end exclusive) cover the first bracketed title with both 《 》 marks;
        // index 15 is the 与 between the titles and stays plain.
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mutableMapOf(
                    "title" to "服务协议",
                    "url" to "file:///android_asset/web/server_protocol.html"
                ))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#43CD80")
                ds.isUnderlineText = false
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Starts at 16, the second 《, and runs to the string's length, so the whole second title
        // is clickable.
        agreementText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mutableMapOf(
                    "title" to "隐私政策",
                    "url" to "file:///android_asset/web/server_protocol.html"
                ))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#43CD80")
                ds.isUnderlineText = false
            }
        }, 16, agreementText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvHint.movementMethod = LinkMovementMethod.getInstance()
        // 设置没有点击效果
        binding.tvHint.highlightColor = Color.TRANSPARENT

        binding.tvHint.text = agreementText

        binding.tvSmsCode.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
        binding.llLogin.setOnClickListener(this)


        /*设置验证码*/
        binding.ivCode.setOnClickListener {
            // A new random index usually changes the captcha URL, so the loader requests a new
            // image rather than the previous one.
            captchaIndex = (0..1000).random()
            setPicCode()
        }
        setPicCode()
    }

    /**
     * Set when the activity is constructed, before initView runs, so the first setPicCode call
     * already has an index; the range 0..1000 includes both ends.
     */
    var captchaIndex = (0..1000).random()

    private fun setPicCode() {
        // The query carries the device serial from AppUtil and the current captchaIndex.
        ImageLoader.load(this, "${Constants.CAPTCHA_URL}user/captcha?deviceId=${AppUtil.getDeviceSerial()}&index=$captchaIndex", binding.ivCode, R.color.transparent)
    }


    private fun handleResult(type: Int) {
        when (type) {
            1 -> {
                // Ticks every 1000 ms for Constants.SEND_CODE_TIME milliseconds; each result of 1
                // creates a new timer and stores it in the field before it starts.
                countDownTimer = object : CountDownTimer(Constants.SEND_CODE_TIME, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division drops the fraction, so 59400 ms remaining shows as 59
                        // seconds.
                        binding.tvSmsCode.text = "剩余${millisUntilFinished / 1000}秒"
                    }

                    override fun onFinish() {
                        binding.tvSmsCode.text = "获取验证码"
                        countDownTimer = null
                    }

                }
                countDownTimer?.start()
            }
            2 -> {
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.ll_login -> {
                finish()
            }
            R.id.tv_sms_code -> {
                // A running countdown blocks another send; the timer is created only after the
                // view model emits 1, not at the time of the tap.
                if(null != countDownTimer) {
                    return
                }
                viewModel.sendSms(binding.etPhone.text.toString(), binding.etCode.text.toString())
            }
            R.id.btn_register -> {
                // The checkbox state and all five field strings are passed as they are, empty
                // strings included.
                viewModel.register(binding.cbAgree.isChecked, binding.etPhone.text.toString(),
                    binding.etCode.text.toString(), binding.etSmsCode.text.toString(),
                    binding.etPw.text.toString(), binding.etConfirmPw.text.toString())
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to the binding after the activity
        // is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
