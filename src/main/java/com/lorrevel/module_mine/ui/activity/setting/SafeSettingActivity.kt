/*
 * Privacy switches screen: each switch shows the logged-in user's stored value. Every later change
 * goes through MineViewModel.setSafeInfo with that switch's own setType.
 */
package com.lorrevel.module_mine.ui.activity.setting

import android.widget.Switch
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.module_mine.databinding.ActivitySafeSettingBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 账号与安全: the privacy switches MineViewModel.setSafeInfo sends (setType 1 phone search, 2 ID
 * search, 3 direct group invites). A stored 0 means allowed.
 */
@AndroidEntryPoint(BaseActivity::class)
class SafeSettingActivity : Hilt_SafeSettingActivity<ActivitySafeSettingBinding, MineViewModel>() {
    @Inject
    override lateinit var viewModel: MineViewModel

    override fun getViewBinding() = ActivitySafeSettingBinding.inflate(layoutInflater)

    override fun initView() {
        binding.layoutTop.tvTitle.text = "账号与安全"
        // With no logged-in user the switches keep their layout state and get no listeners, so
        // toggling them sends nothing.
        val user = Constants.sLoginbean ?: return
        bind(binding.swMobile, "1", user.agreeMobileSearch)
        bind(binding.swUid, "2", user.agreeUidSearch)
        bind(binding.swGroup, "3", user.agreeDirectGroup)
    }

    private fun bind(sw: Switch, setType: String, stored: Int) {
        // The state is set before the listener is attached, so showing the stored value sends no
        // request. A stored 0 shows checked; any other value shows unchecked.
        sw.isChecked = stored == 0
        sw.setOnCheckedChangeListener { _, isChecked -> viewModel.setSafeInfo(setType, isChecked) }
    }
}
