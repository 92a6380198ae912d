package com.lorrevel.module_mine.ui.activity.setting

import android.widget.Switch
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.viewmodel.MineViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 账号与安全: the privacy switches MineViewModel.setSafeInfo sends (setType 1 phone search, 2 ID
 * search, 3 direct group invites). A stored 0 means allowed.
 */
@AndroidEntryPoint(BaseActivity::class)
class SafeSettingActivity : Hilt_SafeSettingActivity<ViewBinding, MineViewModel>() {
    @Inject
    override lateinit var viewModel: MineViewModel

    override fun getViewBinding() = layoutBinding(R.layout.activity_safe_setting)

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "账号与安全"
        val user = Constants.sLoginbean ?: return
        bind(R.id.sw_mobile, "1", user.agreeMobileSearch)
        bind(R.id.sw_uid, "2", user.agreeUidSearch)
        bind(R.id.sw_group, "3", user.agreeDirectGroup)
    }

    private fun bind(id: Int, setType: String, stored: Int) {
        val sw = findViewById<Switch>(id)
        sw.isChecked = stored == 0
        sw.setOnCheckedChangeListener { _, isChecked -> viewModel.setSafeInfo(setType, isChecked) }
    }
}
