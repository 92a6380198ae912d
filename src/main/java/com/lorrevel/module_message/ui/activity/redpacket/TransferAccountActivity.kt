package com.lorrevel.module_message.ui.activity.redpacket

import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.NumberTextWatcher
import com.lorrevel.module_message.R
import com.lorrevel.module_message.viewmodel.redpackage.TransferAccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Sends money to the friend of a one-to-one chat ("toUserId"), opened from the chat input. */
@AndroidEntryPoint(BaseActivity::class)
class TransferAccountActivity : Hilt_TransferAccountActivity<ViewBinding, TransferAccountViewModel>() {
    @Inject
    override lateinit var viewModel: TransferAccountViewModel

    override fun getViewBinding() = layoutBinding(R.layout.activity_transfer_account)

    override fun initView() {
        val money = binding.root.findViewById<EditText>(R.id.et_money)
        money.addTextChangedListener(NumberTextWatcher(money))
        binding.root.findViewById<TextView>(R.id.tv_title).text = "转账"
        binding.root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            viewModel.transfer(this, intent.getStringExtra("toUserId") ?: "", money.text.toString(),
                binding.root.findViewById<EditText>(R.id.et_remark).text.toString())
        }
    }
}
