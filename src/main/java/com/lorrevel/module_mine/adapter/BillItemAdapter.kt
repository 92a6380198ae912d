/*
 * Renders one bill entry per row. convert maps the numeric BillItem.type to a label, a
 * description, an icon and a sign, then formats the creation time and the amount. Tapping a row
 * opens the bill detail route with that bill's bid. The four local values start out as the
 * withdrawal case, and each branch overwrites only the values that differ.
 */
package com.lorrevel.module_mine.adapter

import android.graphics.Color

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.bean.BillItem
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.R

class BillItemAdapter : BaseQuickAdapter<BillItem, BaseViewHolder>(R.layout.item_bill), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BillItem) {
        // Any type outside 1–9 keeps all four withdrawal defaults. Type 2 keeps them too, except
        // that its description is empty.
        var desc = "提现"
        var type = "提现"
        var flag = "-"
        var iconId: Int = R.drawable.icon_bill_with_draw
        when (item.type) {
            1 -> {
                flag = "+"
                iconId = R.drawable.icon_bill_recharge
                desc = ""
                type = "充值"
            }
            2 -> {
                desc = ""
            }
            3 -> {
                // A null operationName falls back to a placeholder: xxx here, and a no-name text
                // in types 7–9.
                desc = "收到${item.operationName ?: "xxx"}的红包"
                iconId = R.drawable.icon_bill_red_package
                flag = "+"
                type = "收到的红包"
            }
            4 -> {
                desc = ""
                iconId = R.drawable.icon_bill_red_package
                type = "发出的红包"
            }
            5 -> {
                flag = "+"
                desc = ""
                iconId = R.drawable.icon_bill_red_package
                type = "红包退款"
            }
            6 -> {
                desc = ""
                iconId = R.drawable.icon_bill_recharge
                type = "开通VIP"
            }
            7 -> {
                desc = "转账给${item.operationName ?: "暂无名字"}"
                iconId = R.drawable.icon_bill_transfer
                type = "转账"
            }
            8 -> {
                desc = "收到${item.operationName ?: "暂无名字"}的转账"
                iconId = R.drawable.icon_bill_transfer
                flag = "+"
                type = "收到的转账"
            }
            9 -> {
                desc = "${item.operationName ?: "暂无名字"}的转账退款"
                iconId = R.drawable.icon_bill_transfer
                flag = "+"
                type = "转账退款"
            }
        }
        // Date.month is zero-based, hence the +1 below, so a bill created on 5 March shows as 3/5.
        // getWeek supplies the weekday label.
        val date = StringUtil.strToDateLong(item.createTime)
        // The sign is shown only on "+" entries, which are also green. Every other entry is red
        // and has no minus sign, so a flag of "-" only selects the colour.
        holder.setText(R.id.tv_week, StringUtil.getWeek(date))
                .setText(R.id.tv_cal, "${date.month + 1}/${date.date}")
                .setText(R.id.tv_type, type)
                .setText(R.id.tv_desc, desc)
                .setText(R.id.tv_money, "￥${if (flag == "+") flag else ""}${item.money}")
                .setTextColor(R.id.tv_money, if (flag == "+") Color.parseColor("#43CD80") else Color.parseColor("#C51712"))
                .setImageResource(R.id.iv_type, iconId)
                .itemView.setOnClickListener {
                    ARouter.getInstance().build("/module_mine/bill_detail").withInt("bid", item.bid).navigation()
                }
    }
}
