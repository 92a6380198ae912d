/*
 * Shows the group's members other than the owner, and switches admin status on tap. A tap sends
 * the group id, an action type and the member's account to the view model. Each value the view
 * model then posts triggers load, which fetches the group again through GroupManagerPresenter and
 * refills the list, so the role tags reflect the change.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.adapter.GroupMemberAdapter
import com.lorrevel.module_message.databinding.GroupMemberLayoutBinding
import com.lorrevel.module_message.viewmodel.chat.SetGroupManagerViewModel
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupManagerPresenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The members of "groupInfo" but its owner; a tap makes a member an admin (type 1) or takes the role back (type 2). */
@AndroidEntryPoint(BaseActivity::class)
class SetGroupManagerActivity : Hilt_SetGroupManagerActivity<GroupMemberLayoutBinding, SetGroupManagerViewModel>() {
    @Inject
    override lateinit var viewModel: SetGroupManagerViewModel
    /**
     * Lazy, so the intent extra is read on first use. The cast requires "groupInfo" to be present
     * and to be a GroupInfo.
     */
    private val groupId by lazy { (intent.getSerializableExtra("groupInfo") as GroupInfo).id }
    private val adapter = GroupMemberAdapter { if (it.memberType == GroupMemberInfo.TYPE_ADMIN) "管理员" else null }

    override fun getViewBinding() = GroupMemberLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.groupMemberTitleBar.setTitle("设置管理员", ITitleBarLayout.Position.MIDDLE)
        binding.groupMemberTitleBar.rightGroup.visibility = View.GONE
        binding.groupMemberTitleBar.setOnLeftClickListener { finish() }
        binding.etSearch.visibility = View.GONE
        binding.groupAllMembers.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val member = adapter.getItem(position)
            // The action depends on the member's current role: an admin gets "2" and anyone else
            // gets "1". Only one account is sent per tap.
            viewModel.groupLeaderSetMember(groupId, if (member.memberType == GroupMemberInfo.TYPE_ADMIN) "2" else "1", listOf(member.account))
        }
        load()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) { load() }
    }

    private fun load() = GroupManagerPresenter().loadGroupInfo(groupId, object : IUIKitCallback<GroupInfo> {
        // Owners are filtered out, so the owner can never be changed here. On error a toast is
        // shown and the list stays as it was.
        override fun onSuccess(data: GroupInfo) = adapter.setList(data.memberDetails.filter { it.memberType != GroupMemberInfo.TYPE_OWNER })
        override fun onError(module: String?, errCode: Int, errMsg: String?) = ToastUtil.toastShortMessage(errMsg)
    })
}
