/*
 * Recharge screen where the user picks a preset amount or types one, and selects a bank card
 * through RechargeViewModel. Tapping the recharge-type row calls chooseBankCard. The result
 * arrives on liveData as a list of string maps, and only a first map carrying an "isChoose" key is
 * kept and shown in tvType. initView also hands tvHint to payStintInfo. One activity-level click
 * handler serves all six preset buttons.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import android.view.View
import com.lorrevel.common_base.base.CommonActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivityRechargeBinding
import com.lorrevel.module_mine.viewmodel.wallet.RechargeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.TreeMap
import javax.inject.Inject

@AndroidEntryPoint(CommonActivity::class)
class RechargeActivity: Hilt_RechargeActivity<ActivityRechargeBinding, RechargeViewModel>(), View.OnClickListener {


    @Inject
    protected override lateinit var viewModel: RechargeViewModel

    override fun getViewBinding(): ActivityRechargeBinding {
        return ActivityRechargeBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only once a card has been chosen; reading it earlier throws.
     */
    private lateinit var selectData: TreeMap<String, String>
    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            // An empty list throws here; a first map without "isChoose" is ignored and leaves the
            // label as it was.
            if (it[0]["isChoose"] != null) {
                // Example: cardType "1" gives the debit label and any other value the credit one.
                // cardNo "6222001234" ends in "[1234]". A missing cardNo, or one shorter than four
                // characters, throws.
                selectData = it[0]
                // Bank name, card kind and the last four digits of the card number
                binding.tvType.text = selectData["bankName"] + (if (selectData["cardType"] == "1") "借记卡" else "信用卡") + "[" + selectData["cardNo"]!!.substring(selectData["cardNo"]!!.length - 4) + "]"

            }
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "充值"

        binding.llRechargeType.setOnClickListener {
            viewModel.chooseBankCard(this)
        }

        binding.tv0.setOnClickListener(this)
        binding.tv1.setOnClickListener(this)
        binding.tv2.setOnClickListener(this)
        binding.tv3.setOnClickListener(this)
        binding.tv4.setOnClickListener(this)
        binding.tv5.setOnClickListener(this)

        viewModel.payStintInfo(binding.tvHint)


    }

    /**
     * Each preset overwrites whatever amount was typed; any other id leaves the field unchanged.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_0 -> binding.etMoney.setText("100")
            R.id.tv_1 -> binding.etMoney.setText("200")
            R.id.tv_2 -> binding.etMoney.setText("300")
            R.id.tv_3 -> binding.etMoney.setText("500")
            R.id.tv_4 -> binding.etMoney.setText("2000")
            R.id.tv_5 -> binding.etMoney.setText("5000")
        }
    }
}
