/*
 * Shows the real-name authentication screen. It inflates its own view binding, returns false from
 * the base activity's loading-observation hook, and attaches a click listener to the
 * authentication button.
 */
package com.lorrevel.module_login.ui

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.module_login.databinding.ActivityRealNameAuthBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class RealNameAuthActivity : Hilt_RealNameAuthActivity<ActivityRealNameAuthBinding, BaseViewModel<Any>>() {

    override fun getViewBinding(): ActivityRealNameAuthBinding {
        return ActivityRealNameAuthBinding.inflate(layoutInflater)
    }

    override fun isObserveLoading(): Boolean {
        return false
    }

    override fun initView() {
        binding.btnAuth.setOnClickListener {
        }
    }
}
