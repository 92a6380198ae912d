package com.lorrevel.module_login.ui

import android.os.CountDownTimer
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_login.databinding.ActivityForgetPasswordBinding
import com.lorrevel.module_login.viewmodel.ForgetPasswordViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Resets the login password with an SMS code: 1 from the view model starts the resend countdown, 2 closes the screen. */
@AndroidEntryPoint(BaseActivity::class)
class ForgetPasswordActivity : Hilt_ForgetPasswordActivity<ActivityForgetPasswordBinding, ForgetPasswordViewModel>() {
    @Inject
    override lateinit var viewModel: ForgetPasswordViewModel
    private var countDownTimer: CountDownTimer? = null

    override fun getViewBinding() = ActivityForgetPasswordBinding.inflate(layoutInflater)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            if (it == 2) finish() else countDownTimer = object : CountDownTimer(Constants.SEND_CODE_TIME, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvSmsCode.text = "剩余${millisUntilFinished / 1000}秒"
                }

                override fun onFinish() {
                    binding.tvSmsCode.text = "获取验证码"
                    countDownTimer = null
                }
            }.start()
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "忘记密码"
        binding.tvSmsCode.setOnClickListener {
            if (countDownTimer == null) viewModel.sendSms(binding.etPhone.text.toString())
        }
        binding.btnFind.setOnClickListener {
            viewModel.findPw(binding.etPhone.text.toString(), binding.etSmsCode.text.toString(),
                binding.etPw.text.toString(), binding.etConfirmPw.text.toString())
        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
