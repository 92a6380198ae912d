/*
 * Sends money to the one-to-one chat partner named by the "toUserId" extra. The amount field is
 * filtered by NumberTextWatcher as it is typed. A tap on confirm hands the rest to the view
 * model's transfer.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.NumberTextWatcher
import com.lorrevel.module_message.databinding.ActivityTransferAccountBinding
import com.lorrevel.module_message.viewmodel.redpackage.TransferAccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Sends money to the friend of a one-to-one chat ("toUserId"), opened from the chat input. */
@AndroidEntryPoint(BaseActivity::class)
class TransferAccountActivity : Hilt_TransferAccountActivity<ActivityTransferAccountBinding, TransferAccountViewModel>() {
    @Inject
    override lateinit var viewModel: TransferAccountViewModel

    override fun getViewBinding() = ActivityTransferAccountBinding.inflate(layoutInflater)

    override fun initView() {
        binding.etMoney.addTextChangedListener(NumberTextWatcher(binding.etMoney))
        binding.layoutTop.tvTitle.text = "转账"
        binding.tvConfirm.setOnClickListener {
            // The amount and remark go as raw text, with no parsing here. A missing "toUserId"
            // extra is sent as an empty string, and this activity is passed as the context.
            viewModel.transfer(this, intent.getStringExtra("toUserId") ?: "", binding.etMoney.text.toString(),
                binding.etRemark.text.toString())
        }
    }
}
