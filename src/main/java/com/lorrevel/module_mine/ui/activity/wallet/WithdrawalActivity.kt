/*
 * Shows a withdrawal form with the stored balance, a selected bank card and an amount field.
 * initView requests the card list. When the first card of a published list has an isChoose key, it
 * becomes selectData and fills the card label. Tapping the type row hands card choice to
 * chooseBankCard.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import android.view.View
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivityWithdrawalBinding
import com.lorrevel.module_mine.viewmodel.wallet.RechargeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.TreeMap
import javax.inject.Inject

@AndroidEntryPoint(ABaseActivity::class)
class WithdrawalActivity : Hilt_WithdrawalActivity<ActivityWithdrawalBinding, RechargeViewModel>(),
    View.OnClickListener {

    @Inject
    override lateinit var viewModel: RechargeViewModel

    override fun getViewBinding(): ActivityWithdrawalBinding {
        return ActivityWithdrawalBinding.inflate(layoutInflater)
    }

    /**
     * Holds only a card that had an isChoose key, and stays unassigned until such a list arrives.
     */
    private lateinit var selectData: TreeMap<String, String>

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            if (it.isNotEmpty()) {
                if (it[0]["isChoose"] != null) {
                    selectData = it[0]
                    // For example, cardType "1" with a cardNo ending 5678 shows the bank name, the
                    // debit-card label and [5678]. Any other or missing cardType shows the
                    // credit-card label.
                    binding.tvType.text = "${selectData["bankName"]}${
                        if (selectData["cardType"] == "1") "借记卡" else "信用卡"
                    }[${selectData["cardNo"]!!.substring(selectData["cardNo"]!!.length - 4)}]"
                }
            }
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "提现"
        binding.tvYue.text = Constants.sLoginbean!!.money.toString()
        binding.llWithdrawalType.setOnClickListener(this)
        binding.tvWithdrawal.setOnClickListener(this)
        viewModel.bankCardList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_withdrawal_type -> {
                viewModel.chooseBankCard(this)
            }
            R.id.tv_withdrawal -> {
                // Fills the amount with the whole balance from the login data, not from liveData.
                binding.etMoney.setText(Constants.sLoginbean!!.money.toString())
            }
            R.id.btn_confirm -> {

            }
        }
    }
}
