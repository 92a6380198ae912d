/*
 * Shows a fixed statement-and-notice page: it only inflates its layout and sets the title, has no
 * click handling, and returns false from isObserveLoading as the password screen does.
 */
package com.lorrevel.module_mine.ui.activity.setting

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.module_mine.databinding.ActivityStatementCenterBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class StatementCenterActivity : Hilt_StatementCenterActivity<ActivityStatementCenterBinding, MineViewModel>() {

    override fun getViewBinding(): ActivityStatementCenterBinding {
        return ActivityStatementCenterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "星河声明与告知"
    }

    override fun isObserveLoading(): Boolean = false
}
