/*
 * Shows the add-bank-card screen: it inflates its view binding, titles the shared top bar, and
 * subscribes to the injected view model's liveData through the base observe helper.
 */
package com.lorrevel.module_mine.ui.activity

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.databinding.ActivityAddBankcardBinding
import com.lorrevel.module_mine.viewmodel.AddBankCardViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * @description 添加银行卡
 */
@AndroidEntryPoint(BaseActivity::class)
class AddBankCardActivity : Hilt_AddBankCardActivity<ActivityAddBankcardBinding, AddBankCardViewModel>() {
    @Inject
    protected override lateinit var viewModel: AddBankCardViewModel

    override fun getViewBinding(): ActivityAddBankcardBinding =
        ActivityAddBankcardBinding.inflate(layoutInflater)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {}
    }

    override fun initView() {
        // The title is written into the included top-bar layout.
        binding.layoutTop.tvTitle.text = "添加银行卡"

    }
}
