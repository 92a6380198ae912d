/*
 * Shows the change-password form and passes the old, new and confirm text unchanged to the view
 * model's changePw, so any checks happen there. isObserveLoading is overridden to return false.
 */
package com.lorrevel.module_mine.ui.activity.setting

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.module_mine.databinding.ActivityChangePwBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ChangePwActivity : Hilt_ChangePwActivity<ActivityChangePwBinding, MineViewModel>() {

    override fun isObserveLoading(): Boolean =false

    override fun getViewBinding(): ActivityChangePwBinding {
        return ActivityChangePwBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "修改密码"
        binding.tvSubmit.setOnClickListener {
            viewModel.changePw(binding.etSourcePw.text.toString(), binding.etNewPw.text.toString(), binding.etConfirmPw.text.toString())
        }
    }
}
