package com.lorrevel.module_message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.module_message.R
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupMemberInfo

/** Group member rows (group_manager_item): avatar, name, and the text [status] gives (none if null). */
class GroupMemberAdapter(private val status: (GroupMemberInfo) -> String?) :
    BaseQuickAdapter<GroupMemberInfo, BaseViewHolder>(R.layout.group_manager_item) {
    override fun convert(holder: BaseViewHolder, item: GroupMemberInfo) {
        holder.setText(R.id.group_manage_name, item.displayName).setText(R.id.tv_status, status(item))
            .setGone(R.id.tv_status, status(item) == null)
        GlideEngine.loadUserIcon(holder.getView(R.id.group_manager_face), item.iconUrl)
    }
}
