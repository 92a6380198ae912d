/*
 * Shows the details of one bill. initView sets the title and asks the view model to load the bill
 * whose id comes from the "bid" intent extra, or 0 when the extra is absent. observeViewModel then
 * copies each bill that liveData emits into the text views. For bills whose anoterType is not 0, a
 * link opens a red-packet or transfer detail screen through ARouter, passing ids taken from the
 * same bill.
 */
package com.lorrevel.module_mine.ui.activity.bill

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.databinding.ActivityBillDetailBinding
import com.lorrevel.module_mine.viewmodel.bill.BillDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 账单详情.
 */
@AndroidEntryPoint(BaseActivity::class)
class BillDetailActivity : Hilt_BillDetailActivity<ActivityBillDetailBinding, BillDetailViewModel>() {

    @Inject
    override lateinit var viewModel: BillDetailViewModel

    override fun getViewBinding(): ActivityBillDetailBinding {
        return ActivityBillDetailBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            binding.tvType.text = it.billDescribe ?: ""
            binding.tvMoney.text = it.tranMoney ?: ""
            // Every "T" in the timestamp becomes a space, so a date-T-time value shows its date
            // and time split by a space.
            binding.tvTime.text = it.createTime.replace("T"," ")
            binding.tvOrderId.text = it.orderId
            // A null balance falls back to "0.00", so the yen sign is always followed by an
            // amount.
            binding.tvAffterMoney.text = "¥" + (it.affterMoney ?: "0.00")
            // 0 means there is nothing to link to, 1 means a red packet, and every other value is
            // treated as a transfer.
            if (it.anoterType == 0) {
                binding.tvLook.visibility = View.GONE
            } else {
                binding.tvLook.text = if (it.anoterType == 1) {//红包
                    "查看红包"
                } else {
                    "查看转账"
                }
                // The listener captures the emitted bill, so each new emission installs a listener
                // that uses the newest ids.
                binding.tvLook.setOnClickListener { _ ->
                    if (it.anoterType == 1) {
                        ARouter.getInstance()
                            .build("/module_message/red_package_detail")
                            .withString("rid", it.rid)
                            .withString("conversationType", it.packageType)
                            .withString("uid", it.packageUid)
                            .navigation()
                    } else {
                        ARouter.getInstance()
                            .build("/module_message/transfer_detail")
                            .withString("tpID", it.tpid)
                            .navigation()
                    }

                }
            }
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "账单详情"
        viewModel.getBillDetail(intent.getIntExtra("bid", 0))
    }
}
