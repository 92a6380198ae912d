package com.lorrevel.module_message.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.bean.RedDetail
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.module_message.R

/** One row per share taken from a red packet: who, when, how much, and the best-luck mark. */
class RedPackageDetailAdapter : BaseQuickAdapter<RedDetail, BaseViewHolder>(R.layout.item_red_package_detail) {
    override fun convert(holder: BaseViewHolder, item: RedDetail) {
        ImageLoader.load(context, item.headUrl, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.icon_default_avatar)
        holder.setText(R.id.tv_name, item.userName)
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_money, item.money + "元")
            .setGone(R.id.tv_best, item.bestLuck != "1")
    }
}
