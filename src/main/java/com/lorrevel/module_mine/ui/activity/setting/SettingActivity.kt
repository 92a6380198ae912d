/*
 * Runs the settings screen: two switches backed by preferences, and a set of rows that all route
 * through one onClick dispatch on view id. The do-not-disturb switch is stored in the APP_SETTING
 * preferences and also pushed to the IM user profile, while the encryption switch lives only in
 * Prefs. Clearing the cache, clearing chat history, cancelling the account and logging out each go
 * through a confirmation dialog first, and cancelling the account also needs a verification code.
 */
package com.lorrevel.module_mine.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.bus.BusKey
import com.lorrevel.common_base.bus.LiveDataBus
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.AccountCancellationDialog
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.FileUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivitySettingBinding
import com.lorrevel.module_mine.viewmodel.SettingViewModel
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.TUIConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class SettingActivity : Hilt_SettingActivity<ActivitySettingBinding, SettingViewModel>(), View.OnClickListener {
    @Inject
    override lateinit var viewModel: SettingViewModel

    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The observer body is empty, so liveData updates get no reaction here beyond what super
        // sets up.
        observe(viewModel.liveData) {
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "设置"
        // These seven views send their clicks to onClick below, which branches on view id, so any
        // view added here also needs a matching branch there.
        binding.tvChangePw.setOnClickListener(this)
        binding.tvSafe.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)
        binding.tvClearRecord.setOnClickListener(this)
        binding.tvAccountCancellation.setOnClickListener(this)
        binding.tvAccountSwitch.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        // Read from the APP_SETTING file opened through TUIConfig's application context, the same
        // file the listener below writes; a missing key reads as off.
        val sharedPreferences: SharedPreferences =
            TUIConfig.getAppContext().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE)
        // Both switches get their first state before the listeners below are attached, so
        // restoring them does not rewrite preferences or resend the profile.
        binding.swMessage.setChecked(sharedPreferences.getBoolean("message_no_disturbing", false))
        binding.swEncrypt.setChecked(Prefs.getBoolean("message_encrypt"))
        binding.swMessage.setOnCheckedChangeListener { buttonView, isChecked ->
            TUIConfig.getAppContext().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("message_no_disturbing", isChecked)
                .apply()
            // Sync the do-not-disturb flag to the IM profile
            val userInfo = V2TIMUserFullInfo()
            val valueMap: HashMap<String, ByteArray?> =
                HashMap<String, ByteArray?>()
            // The profile keeps the flag as the bytes of the string 1 or 0 under the custom key
            // msgAlert, and checked gives 1.
            valueMap["msgAlert"] = (if (isChecked) "1" else "0").toByteArray()
            userInfo.customInfo = valueMap
            // Both callbacks are empty, so the local preference stays changed whatever the IM
            // server replies.
            V2TIMManager.getInstance().setSelfInfo(userInfo, object : V2TIMCallback {
                override fun onSuccess() {}
                override fun onError(code: Int, desc: String) {}
            })
        }
        binding.swEncrypt.setOnCheckedChangeListener { buttonView, isChecked ->
            Prefs.putBoolean("message_encrypt", isChecked)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_change_pw -> {
                PageJumpUtil.startActivity("/module_mine/change_pw")
            }
            R.id.tv_safe -> {
                PageJumpUtil.startActivity("/module_mine/safe_setting")
            }
            R.id.tv_clear -> {
                // The dialog has an empty title; confirm clears the cache and then shows the
                // success toast, and cancel does nothing.
                DialogUtil.showCommonDialog(this, "", "是否清除缓存", dialogOnClick = object : DialogUtil.DialogOnClick {
                    override fun confirm() {
                        FileUtil.clearAllCache(this@SettingActivity)
                        ToastUtils.show("清理成功")
                    }

                    override fun cancel() {

                    }

                })
            }
            R.id.tv_clear_record -> {
                DialogUtil.showCommonDialog(this, "", "是否清除聊天记录", dialogOnClick = object : DialogUtil.DialogOnClick {
                    override fun confirm() {
                        // No history is deleted here: posting true on the CLEAR_CHAT_HISTORY bus
                        // key leaves the work to whatever observes that key.
                        LiveDataBus.get().with(BusKey.CLEAR_CHAT_HISTORY).value = true
                    }

                    override fun cancel() {

                    }

                })
            }
            R.id.tv_account_cancellation -> {
                // Two steps: this dialog's positive button opens a verification-code dialog for
                // the signed-in user's phone number, and the code entered there goes to
                // accountCancel.
                val dialog = AccountCancellationDialog(this, "")
                dialog.setOnClickBottomListener(object :
                    AccountCancellationDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        DialogUtil.showVerifyCodeDialog(
                            this@SettingActivity,
                            Constants.sLoginbean!!.tel,
                            3,
                            object : VerifyCodeDialog.OnClickBottomListener {
                                override fun onPositiveClick(code: String) = viewModel.accountCancel(code)

                                override fun onNegativeClick() {}
                            }
                        )
                    }

                    override fun onNegativeClick() {}
                })
                dialog.show()
            }
            R.id.tv_account_switch -> {
                PageJumpUtil.startActivity("/module_mine/change_account")
            }
            R.id.tv_logout -> {
                DialogUtil.showCommonDialog(this, "", "是否退出登录", dialogOnClick = object : DialogUtil.DialogOnClick {
                    override fun confirm() {
                        // Constants.sLoginbean must be non-null here. The saved-account list is
                        // updated with false and auto-login is switched off before routing to login,
                        // and CLEAR_TASK empties the back stack so Back cannot reach signed-in screens.
                        AppUtil.changeLoginInfoList(Constants.sLoginbean!!, false)
                        Prefs.putBoolean("is_auto_login", false)
                        ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                    }

                    override fun cancel() {

                    }

                })
            }
            else -> {}
        }
    }
}
