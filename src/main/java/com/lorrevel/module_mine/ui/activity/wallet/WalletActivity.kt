/*
 * Shows the wallet balance and a lock switch, and sends taps on the title-bar label and the wallet
 * rows to other pages by route path. initView wires the views and requests the wallet. Each value
 * then published on liveData fills both balance labels and the switch, while user toggles go back
 * to the view model through setCoinLock.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import android.graphics.Color
import android.view.View
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivityNewWalletBinding
import com.lorrevel.module_mine.viewmodel.wallet.WalletViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ABaseActivity::class)
class WalletActivity : Hilt_WalletActivity<ActivityNewWalletBinding, WalletViewModel>(),
    View.OnClickListener {

    @Inject
    override lateinit var viewModel: WalletViewModel

    override fun getViewBinding(): ActivityNewWalletBinding {
        return ActivityNewWalletBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "我的零钱包"
        binding.layoutTop.tvRight.text = "我的账单"
        binding.layoutTop.tvRight.setTextColor(Color.parseColor("#43CD80"))
        // The activity itself handles clicks for all six views, and onClick tells them apart by
        // view id.
        binding.layoutTop.tvRight.setOnClickListener(this)
        binding.tvWithdrawal.setOnClickListener(this)
        binding.llRecharge.setOnClickListener(this)
        binding.llAuthName.setOnClickListener(this)
        binding.llPayPw.setOnClickListener(this)
        binding.llBankCard.setOnClickListener(this)

        binding.swSafe.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to toggles made by the user, not to programmatic setChecked calls
            if (binding.swSafe.isPressed){
                // Passes the activity and the switch itself, not the new checked value.
                viewModel.setCoinLock(this,binding.swSafe)
            }
        }
        // This is called after the listeners are wired, and its result comes back through
        // liveData, which observeViewModel watches.
        viewModel.wallet()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            binding.tvMoney.text = it.money.toString()
            binding.tvMoneyN.text = it.money.toString()
            // Only a coinLock of exactly 1 checks the switch, and 0 or any other value unchecks
            // it. This assignment also fires the change listener, which skips it because the
            // switch is not pressed.
            binding.swSafe.isChecked = it.coinLock == 1
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right -> {
                PageJumpUtil.startActivity("/module_mine/bill_list")
            }
            R.id.tv_withdrawal -> {
                PageJumpUtil.startActivity("/module_mine/withdrawal")
            }
            R.id.ll_recharge -> {
                PageJumpUtil.startActivity("/module_mine/recharge")
            }
            R.id.ll_auth_name -> {
                PageJumpUtil.startActivity("/module_mine/auth_name")
            }
            R.id.ll_pay_pw -> {
                PageJumpUtil.startActivity("/module_mine/pay_pw")
            }
            R.id.ll_bank_card -> {
                PageJumpUtil.startActivity("/module_mine/back_card")
            }
        }
    }
}
