/*
 * Shows a transfer's status, amount, remark and times, and lets its receiver accept it. The detail
 * comes either straight from the intent or, when only an id is given, from the view model. Every
 * later liveData delivery redraws the screen through show. A static Callback tells the opener that
 * the money was received. It has to be set before this activity is used, and it is cleared again
 * in onDestroy.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.bean.TransferDetail
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.databinding.ActivityTransferDetailBinding
import com.lorrevel.module_message.viewmodel.redpackage.TransferDetailViewModel
import com.tencent.imsdk.v2.V2TIMManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A transfer's state; its receiver accepts it here. Opened from the chat ("transferDetail") or
 * from a bill ("tpID"); the chat learns of the acceptance through [setGetTransferCall].
 */
@AndroidEntryPoint(BaseActivity::class)
class TransferAccountDetailActivity : Hilt_TransferAccountDetailActivity<ActivityTransferDetailBinding, TransferDetailViewModel>() {
    interface Callback {
        fun callback()
    }

    companion object {
        /**
         * One slot shared by all instances; each onDestroy sets it back to null.
         */
        private var transferCall: Callback? = null

        fun setGetTransferCall(call: Callback) {
            transferCall = call
        }
    }

    @Inject
    override lateinit var viewModel: TransferDetailViewModel
    private val detail by lazy { intent.getSerializableExtra("transferDetail") as TransferDetail? }
    /**
     * The id is taken from the passed detail first, then from the "tpID" extra, and is otherwise
     * empty.
     */
    private val tpid by lazy { detail?.tpid ?: intent.getStringExtra("tpID") ?: "" }
    /**
     * Set by the accept tap, so that only a status 1 result that follows the tap credits the
     * balance and fires the callback.
     */
    private var accepting = false

    override fun getViewBinding() = ActivityTransferDetailBinding.inflate(layoutInflater)

    override fun initView() {
        binding.layoutTop.tvTitle.text = "转账详情"
        binding.tvReceive.setOnClickListener {
            accepting = true
            viewModel.getTransfer(tpid)
        }
        // With a passed detail nothing is fetched. Otherwise the detail is requested by id and
        // arrives through liveData.
        detail?.let { show(it) } ?: viewModel.getTransferDetail(tpid)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) { show(it) }
    }

    private fun show(transfer: TransferDetail) {
        // Whether the logged-in user is the receiver; this picks the pending text and whether the
        // accept button shows.
        val mine = V2TIMManager.getInstance().loginUser == transfer.toUid
        binding.tvStatus.text = when (transfer.status) {
            1 -> "已收款"
            2 -> "已退还"
            else -> if (mine) "待你收款" else "待${transfer.toName}收款"
        }
        binding.tvMoney.text = "¥" + transfer.money
        binding.tvRemark.text = transfer.remarks
        // The receive time line is appended only when receiveTime is neither null nor empty.
        binding.tvTime.text = "转账时间：${transfer.createTime}" + if (transfer.receiveTime.isNullOrEmpty()) "" else "\n收款时间：${transfer.receiveTime}"
        // Accept is offered only to the receiver, and only while the status is 0.
        binding.tvReceive.visibility = if (mine && transfer.status == 0) View.VISIBLE else View.GONE
        if (accepting && transfer.status == 1) {
            // Cleared first, so a later delivery with the same status does not credit the balance
            // again.
            accepting = false
            // Adds the received amount to the cached login balance; for example 10.0 plus "5.50"
            // gives 15.5. The login bean must be set, or the assertion throws.
            Constants.sLoginbean!!.money += transfer.money.toDouble()
            transferCall?.callback()
        }
    }

    override fun onDestroy() {
        transferCall = null
        super.onDestroy()
    }
}
