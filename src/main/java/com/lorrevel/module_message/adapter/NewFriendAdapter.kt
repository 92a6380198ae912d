package com.lorrevel.module_message.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.module_message.R
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean

/**
 * One friend-request row (item_new_friend) per request: the requester's avatar, name (the id when
 * the name is empty) and wording.
 */
class NewFriendAdapter : BaseQuickAdapter<FriendApplicationBean, BaseViewHolder>(R.layout.item_new_friend) {
    override fun convert(holder: BaseViewHolder, item: FriendApplicationBean) {
        ImageLoader.load(context, item.faceUrl, holder.getView(R.id.iv_avatar))
        holder.setText(R.id.tv_name, if (TextUtils.isEmpty(item.nickName)) item.userId else item.nickName)
            .setText(R.id.tv_remark, item.addWording)
    }
}
