/*
 * Lists the user's bank cards through a BankCardAdapter that shares this screen's
 * RechargeViewModel. initView sets up the top bar with an add icon, attaches the adapter, and asks
 * the view model for the card list and authentication. Each liveData emission is pushed into the
 * adapter, and tapping the add icon passes this activity to the view model's addBankCard.
 */
package com.lorrevel.module_mine.ui.activity

import android.view.View

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.adapter.BankCardAdapter
import com.lorrevel.module_mine.databinding.ActivityBankCardBinding
import com.lorrevel.module_mine.viewmodel.wallet.RechargeViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * @description 银行卡列表
 */
@AndroidEntryPoint(BaseActivity::class)
class BankCardActivity : Hilt_BankCardActivity<ActivityBankCardBinding, RechargeViewModel>(), View.OnClickListener {
    @Inject
    protected override lateinit var viewModel: RechargeViewModel


    /**
     * Created lazily because the injected lateinit viewModel is not yet set when field
     * initializers run; building the adapter eagerly would throw on that access.
     */
    private val adapter: BankCardAdapter by lazy {
        BankCardAdapter(viewModel)
    }

    override fun getViewBinding(): ActivityBankCardBinding =
        ActivityBankCardBinding.inflate(layoutInflater)

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emitted value goes straight to the adapter's setList.
        observe(viewModel.liveData) {
            adapter.setList(it)
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "银行卡"
        // The right icon is hidden by default in the top bar and is shown here to act as the add
        // button.
        binding.layoutTop.ivRight.visibility = View.VISIBLE
        binding.layoutTop.ivRight.setImageResource(R.drawable.icon_new_add)
        binding.layoutTop.ivRight.setOnClickListener(this)
        binding.rvBankCard.adapter = adapter
        // Both requests start from initView; their results come back through the liveData observed
        // above.
        viewModel.bankCardList()
        viewModel.authentication()
    }

    override fun onClick(v: View) {
        // Only the top-bar right icon is routed here, because it is the only view given this
        // listener.
        when (v.id) {
            R.id.iv_right -> {
                viewModel.addBankCard(this)
            }
        }
    }
}
