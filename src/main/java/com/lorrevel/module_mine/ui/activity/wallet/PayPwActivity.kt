/*
 * Entry screen for the payment password, routing by authState in Constants.sLoginbean. "payAuth"
 * means a password exists and "realAuth" means verified without one. Any other state must verify
 * first. Setting opens the set_pay_pw route, and resetting opens the same route with an is_reset
 * flag. The state is read again on every tap, so a change made on a later screen counts on return,
 * but the status label is written only once.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.CommonActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.databinding.ActivityPayPwBinding
import com.hjq.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CommonActivity::class)
class PayPwActivity: Hilt_PayPwActivity<ActivityPayPwBinding, BaseViewModel<Any>>() {

    override fun getViewBinding(): ActivityPayPwBinding {
        return ActivityPayPwBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "支付密码"

        val sLoginbean = Constants.sLoginbean
        // Set only at creation, so the label can lag behind a password set on a later screen.
        if (sLoginbean != null && sLoginbean.authState == "payAuth"){
            binding.tvStatus.text = "已设置"
        }

        binding.llSetPw.setOnClickListener {
            val sLoginbean = Constants.sLoginbean
            if (sLoginbean != null){
                when (sLoginbean.authState) {
                    // Password already set: nothing to do here
                    "payAuth" -> {
                    }
                    "realAuth" -> {
                        PageJumpUtil.startActivity("/module_mine/set_pay_pw")
                    }
                    else -> {
                        // Any state other than the two above, including "nothing", offers a jump
                        // to the auth_name route instead.
                        DialogUtil.showCommonDialog(this, message = "请先进行实名认证", confirmText = "去实名", dialogOnClick = object: DialogUtil.DialogOnClick{
                            override fun confirm() {
                                PageJumpUtil.startActivity("/module_mine/auth_name")
                            }
                            override fun cancel() {
                            }
                        })
                    }
                }
            }
        }

        binding.tvResetPayPw.setOnClickListener {
            // Throws if no login bean is set; any state but "payAuth" only shows a toast.
            if (Constants.sLoginbean!!.authState != "payAuth") {
                ToastUtils.show("请先设置支付密码")
            } else {
                PageJumpUtil.startActivity("/module_mine/set_pay_pw", mutableMapOf<String, Any>().apply { put("is_reset", true) })
            }
        }
    }

    override fun isObserveLoading(): Boolean {
        return false
    }

    /**
     * Does not call super, so nothing from the base implementation runs.
     */
    override fun observeViewModel() {
    }

}
