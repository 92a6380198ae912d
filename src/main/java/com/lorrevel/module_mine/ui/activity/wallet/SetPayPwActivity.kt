/*
 * Sets a new payment password, or with the is_reset extra resets it using a new password typed
 * twice plus an SMS code. The flag is read lazily from the launching intent. It picks which layout
 * block is shown and which view model call the submit button makes. Each value on liveData is
 * taken as a sent code and starts a countdown in tvSms. A non-null countDownTimer blocks further
 * code requests until onFinish clears it, and onDestroy cancels a running timer.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import android.os.CountDownTimer
import android.view.View
import com.lorrevel.common_base.base.CommonActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.databinding.ActivitySetPayPwBinding
import com.lorrevel.module_mine.viewmodel.wallet.SetPayPwViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(CommonActivity::class)
class SetPayPwActivity: Hilt_SetPayPwActivity<ActivitySetPayPwBinding, SetPayPwViewModel>() {
    @Inject
    protected override lateinit var viewModel: SetPayPwViewModel

    override fun getViewBinding(): ActivitySetPayPwBinding {
        return ActivitySetPayPwBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to false when the extra is absent, which gives the plain set-password flow.
     */
    private val isReset by lazy {
        intent.getBooleanExtra("is_reset", false)
    }

    var countDownTimer: CountDownTimer? = null
    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            // SMS code sent: count down before another one may be requested
            countDownTimer = object : CountDownTimer(Constants.SEND_CODE_TIME, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 4999 ms left shows as "4s".
                    binding.tvSms.text = "${millisUntilFinished / 1000}s"
                }

                override fun onFinish() {
                    binding.tvSms.text = "获取验证码"
                    // Clearing the field is what lets the next tap on tvSms request a code again.
                    countDownTimer = null
                }
            }.start()
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = if (isReset) "重置支付密码" else "设置支付密码"

        if (isReset) {
            binding.tvHint.visibility = View.VISIBLE
            binding.llResetPw.visibility = View.VISIBLE
            // Throws if no login bean is set.
            binding.tvPhone.text = StringUtil.formatPhoneNumber(Constants.sLoginbean!!.tel)

            binding.tvSms.setOnClickListener {
                // Taps during a running countdown are ignored.
                if (countDownTimer == null) {
                    viewModel.getSmsCode()
                }
            }

        } else {
            binding.llSetPw.visibility = View.VISIBLE
            binding.btnSubmit.text = "确认"
        }

        binding.btnSubmit.setOnClickListener {
            if (isReset) {
                // The three texts go over exactly as typed; this screen does no matching or length
                // checks.
                viewModel.resetPayPw(
                    binding.etPw.text.toString(),
                    binding.etConfirmPw.text.toString(),
                    binding.etSms.text.toString())
            } else {
                viewModel.setPayPw(this, binding.passwordInputView.text.toString())
            }

        }

    }

    override fun onDestroy() {
        // Cancelled before super so no tick writes to the views of a destroyed screen.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
