/*
 * Binds each IpBean to an item_ip row showing its address and remark, and attaches a confirmation
 * dialog to the row's delete view. Confirming removes that bean from the adapter and sets
 * IpWhiteActivity.isChange, so the owning screen knows its list differs from what it loaded.
 */
package com.lorrevel.module_mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.bean.IpBean
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.ui.activity.IpWhiteActivity

class IPAdapter : BaseQuickAdapter<IpBean, BaseViewHolder>(R.layout.item_ip), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: IpBean) {
        holder.setText(R.id.tv_ip, item.ip)
            .setText(R.id.tv_remark, item.ipRemarks)
            .getView<View>(R.id.tv_delete).setOnClickListener {
                DialogUtil.showCommonDialog(
                    context,
                    null,
                    "确定删除此IP吗？",
                    null,
                    null,
                    null,
                    false,
                    object : DialogUtil.DialogOnClick {
                        override fun confirm() {
                            // The flag is set before removal so IpWhiteActivity's back and save
                            // handling sees the list as modified; cancel leaves both the flag and
                            // the data untouched.
                            IpWhiteActivity.isChange = true
                            remove(item)
                        }

                        override fun cancel() {
                        }
                    })
            }
    }
}
