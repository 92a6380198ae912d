/*
 * Renders a single-choice list of bank cards for recharge, where each row is a TreeMap of string
 * fields. A row with any value under "type" is the add-new-card entry; it shows an arrow, and
 * tapping it calls addBankCard. Every other row is a saved card, showing a check mark when
 * isChoose is "1". Tapping a card moves the mark to it, records it in selectData and redraws the
 * list.
 */
package com.lorrevel.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.viewmodel.wallet.RechargeViewModel

import java.util.TreeMap

class ChooseBankCardAdapter(val viewModel: RechargeViewModel) : BaseQuickAdapter<TreeMap<String, String>, BaseViewHolder>(R.layout.item_choose_bank_card), LoadMoreModule {

    /**
     * Holds the card map the user tapped last and stays null until a card is tapped. It is the
     * same object held in data.
     */
    var selectData:TreeMap<String, String>? = null

    override fun convert(holder: BaseViewHolder, item: TreeMap<String, String>) {

        if (item["type"] != null) {
            holder.setImageResource(R.id.iv_type, R.drawable.icon_bank)
                    .setText(R.id.tv_bank_name, "使用新卡充值")
                    .setImageResource(R.id.iv_choose,R.drawable.icon_arrow_right)
        } else {
            val bankName = item["bankName"]!!
            // For a bankName of X银行, a cardType of "1" and a cardNo ending in 1234, this builds
            // X银行借记卡[1234]. Other cardType values give the credit label, and cardNo needs at least
            // four characters.
            val cardName = bankName + (if (item["cardType"] == "1") "借记卡" else "信用卡") + '[' + item["cardNo"]!!.substring(item["cardNo"]!!.length - 4) + ']'
            holder.setText(R.id.tv_bank_name, cardName)
                    .setImageResource(R.id.iv_choose,if (item["isChoose"]=="1") R.drawable.icon_bank_choose else R.color.transparent)
            // The first matching substring wins, in the same order as in BankCardAdapter.
            when {
                bankName.contains("农业") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_ny)
                }
                bankName.contains("建设") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_js)
                }
                bankName.contains("工商") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_gs)
                }
                bankName.contains("邮政") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_yz)
                }
                bankName.contains("交通") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_jt)
                }
                bankName.contains("浦发") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_pf)
                }
                bankName.contains("民生") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_ms)
                }
                bankName.contains("光大") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_gd)
                }
                bankName.contains("招商") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_zs)
                }
                bankName.contains("中国") -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_zg)
                }
                else -> {
                    holder.setImageResource(R.id.iv_type, R.drawable.icon_bank_o)
                }
            }
        }
        holder.itemView.setOnClickListener {
            if (item["type"] != null) {
                viewModel.addBankCard(context)
            } else {
                //点击列表单选
                data.forEach {
                    it["isChoose"] = "0"
                }
                selectData = data[holder.layoutPosition]
                selectData!!["isChoose"] = "1"
                notifyDataSetChanged()
            }
        }
    }
}
