/*
 * Collects the amount, count, receiver and wish text for a red packet and passes them to the view
 * model's sendRedPackage. The single type field decides which input rows show, which field money()
 * reads and how the total is worked out. setType is the only place that changes type, and it
 * refreshes the total each time. Any edit to the total, per-packet or count field also recomputes
 * the total label through showTotal.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import android.app.AlertDialog
import android.text.Editable
import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.BaseTextWatcher
import com.lorrevel.common_base.base.NumberTextWatcher
import com.lorrevel.module_message.databinding.ActivitySendRedPackageBinding
import com.lorrevel.module_message.viewmodel.redpackage.RedPacketViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Sends a red packet from the chat input: type 1 in a one-to-one chat; in a group 2 lucky (total
 * and count), 3 ordinary (amount each and count) or 4 exclusive (total and the receiver's account).
 */
@AndroidEntryPoint(BaseActivity::class)
class SendRedPackageActivity : Hilt_SendRedPackageActivity<ActivitySendRedPackageBinding, RedPacketViewModel>() {
    @Inject
    override lateinit var viewModel: RedPacketViewModel
    /**
     * The dialog order matches types 2, 3 and 4, so item index i maps to type i + 2, and type maps
     * back to its label by type - 2.
     */
    private val types = arrayOf("拼手气红包", "普通红包", "专属红包")
    /**
     * True only when the chatType extra equals the group type; a missing extra counts as a
     * one-to-one chat.
     */
    private val group by lazy { intent.getIntExtra("chatType", ChatInfo.TYPE_C2C) == ChatInfo.TYPE_GROUP }
    private val memberCount by lazy { intent.getIntExtra("memberCount", 0) }
    /**
     * Stays 1 until initView ends with setType, which picks 2 in a group.
     */
    private var type = 1

    override fun getViewBinding() = ActivitySendRedPackageBinding.inflate(layoutInflater)

    override fun initView() {
        binding.layoutTop.tvTitle.text = "发红包"
        binding.tvGroupMemberNum.text = "本群共${memberCount}人"
        binding.llRecipient.visibility = View.GONE
        binding.tvRedType.setOnClickListener {
            // Picking the second item, index 1, sets type 3.
            AlertDialog.Builder(this).setItems(types) { _, i -> setType(i + 2) }.show()
        }
        // Only the two money fields get the number filter; the count field does not.
        for (edit in listOf(binding.etTotal, binding.etSingle)) edit.addTextChangedListener(NumberTextWatcher(edit))
        for (edit in listOf(binding.etTotal, binding.etSingle, binding.etRedNum)) edit.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) = showTotal()
        })
        binding.tvConfirm.setOnClickListener {
            // Only the two count types send the count; types 1 and 4 send an empty string.
            val number = if (type == 2 || type == 3) binding.etRedNum.text.toString() else ""
            // The elvis applies only to the extra. Type 4 sends the trimmed typed account; every
            // other type sends the "toUserId" extra, or an empty string if it is missing.
            val toUserId = if (type == 4) binding.etExclusive.text.toString().trim() else intent.getStringExtra("toUserId") ?: ""
            viewModel.sendRedPackage(this, memberCount, type, money(), number, binding.etWord.text.toString(), toUserId,
                intent.getStringExtra("groupId") ?: "")
        }
        // Called last, after every listener is attached, so the first total is computed with the
        // final type.
        setType(if (group) 2 else 1)
    }

    private fun setType(type: Int) {
        this.type = type
        // The group check also keeps type 1 from reaching types[-1].
        binding.tvRedType.visibility = if (group) View.VISIBLE else View.GONE
        binding.tvRedType.text = if (group) types[type - 2] else ""
        binding.llRedNum.visibility = if (type == 2 || type == 3) View.VISIBLE else View.GONE
        // The member count line shows exactly when the count row does.
        binding.tvGroupMemberNum.visibility = binding.llRedNum.visibility
        binding.llSingle.visibility = if (type == 3) View.VISIBLE else View.GONE
        binding.llTotal.visibility = if (type == 3) View.GONE else View.VISIBLE
        binding.llExclusive.visibility = if (type == 4) View.VISIBLE else View.GONE
        showTotal()
    }

    /**
     * Type 3 reads the per-packet amount; every other type reads the total.
     */
    private fun money() = (if (type == 3) binding.etSingle else binding.etTotal).text.toString()

    private fun showTotal() {
        val each = money().toDoubleOrNull() ?: 0.0
        // Unparsable input counts as 0. In type 3, 1.5 each with a count of 4 shows ¥6.00. Other
        // types show the entered amount and ignore the count.
        val total = if (type == 3) each * (binding.etRedNum.text.toString().toIntOrNull() ?: 0) else each
        binding.tvTotalMoney.text = "¥" + String.format("%.2f", total)
    }
}
