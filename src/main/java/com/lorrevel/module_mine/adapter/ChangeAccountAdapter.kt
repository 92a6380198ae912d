/*
 * Lists saved accounts, showing each UserInfo's name with a formatted phone number and loading its
 * avatar through ImageLoader.
 */
package com.lorrevel.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.R

class ChangeAccountAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.layout_account_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        // The label reads as name(phone), with tel passed through StringUtil.formatPhoneNumber
        // first.
        holder.setText(R.id.tv_name, "${item.nam}(${StringUtil.formatPhoneNumber(item.tel)})")
        ImageLoader.load(context, item.headUrl, holder.getView(R.id.iv_avatar))
    }
}
