package com.lorrevel.module_message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.module_message.R

/**
 * One friend-request row (item_new_friend) per entry. NewFriendActivity still fills it with
 * placeholder entries, so each row shows the layout as it is.
 */
class NewFriendAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_friend) {
    override fun convert(holder: BaseViewHolder, item: String) {}
}
