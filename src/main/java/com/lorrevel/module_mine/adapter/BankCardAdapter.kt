/*
 * Binds bank-card rows into the item_bank_card layout, where each row is a TreeMap of string
 * fields. convert reads bankName, cardType, cardNo and id by key and fills in the name, the type
 * label and the masked number. It then picks an icon from the bank name and wires the delete
 * button to the RechargeViewModel passed in. Every key read with !! must be present, or binding
 * throws.
 */
package com.lorrevel.module_mine.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.viewmodel.wallet.RechargeViewModel

import java.util.TreeMap

class BankCardAdapter(val viewModel: RechargeViewModel) : BaseQuickAdapter<TreeMap<String, String>, BaseViewHolder>(R.layout.item_bank_card), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TreeMap<String, String>) {
        val bankName = item["bankName"]!!
        // A cardType of "1" shows the debit label, and any other value or a missing key shows
        // credit. Only the last four characters of the number are kept, so 6222001234567890 shows
        // as **** **** **** 7890. A cardNo shorter than four characters makes substring throw.
        holder.setText(R.id.tv_bank_name, bankName)
                .setText(R.id.tv_card_type, if (item["cardType"] == "1") "借记卡" else "信用卡")
                .setText(R.id.tv_card_code, "**** **** **** ${item["cardNo"]!!.substring(item["cardNo"]!!.length - 4)}")
        // Branches are tested from top to bottom and the first matching substring wins, so the
        // broad 中国 check comes after the specific ones. A name containing both 农业 and 中国 gets the
        // first icon, and a name matching none gets the generic icon.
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
        // The listener is replaced on every bind, so a recycled view deletes the id of the row it
        // currently shows.
        holder.getView<View>(R.id.iv_delete).setOnClickListener {
            viewModel.deleteBankCard(context,item["id"]!!)
        }
    }
}
