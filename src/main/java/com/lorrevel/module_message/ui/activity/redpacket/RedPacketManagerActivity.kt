/*
 * Lists a group's members and marks the ones banned from grabbing red packets; tapping a member
 * toggles that ban. The member list comes from the group presenter and the ban list comes from the
 * view model. The two load independently when the view starts, and either may arrive first,
 * because each row's marker is worked out when the row binds. Each delivery of the ban list
 * replaces the banned set and rebinds every row.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.adapter.GroupMemberAdapter
import com.lorrevel.module_message.databinding.GroupMemberLayoutBinding
import com.lorrevel.module_message.viewmodel.redpackage.RedPacketManagerViewModel
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupManagerPresenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The red-packet ban list of group "group_id": banned members are marked; a tap bans (type 1) or frees (type 2) one. */
@AndroidEntryPoint(BaseActivity::class)
class RedPacketManagerActivity : Hilt_RedPacketManagerActivity<GroupMemberLayoutBinding, RedPacketManagerViewModel>() {
    @Inject
    override lateinit var viewModel: RedPacketManagerViewModel
    /**
     * Read on first use; the "group_id" extra must be present, or the not-null assertion throws.
     */
    private val groupId by lazy { intent.getStringExtra("group_id")!! }
    /**
     * Uids from the latest ban list. It stays empty until the view model first delivers, so no row
     * is marked before then.
     */
    private var banned = setOf<String>()
    /**
     * The marker lambda runs at bind time and reads the current set, so replacing banned and
     * notifying the adapter is enough to relabel every row.
     */
    private val adapter = GroupMemberAdapter { if (it.account in banned) "禁抢红包" else null }

    override fun getViewBinding() = GroupMemberLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.groupMemberTitleBar.setTitle("红包管理", ITitleBarLayout.Position.MIDDLE)
        binding.groupMemberTitleBar.rightGroup.visibility = View.GONE
        binding.groupMemberTitleBar.setOnLeftClickListener { finish() }
        binding.etSearch.visibility = View.GONE
        binding.groupAllMembers.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val id = adapter.getItem(position).account
            // A member already in the set is sent with type 2 and anyone else with type 1, always
            // as a one-element list.
            viewModel.newProhibitRedPackage(groupId, if (id in banned) 2 else 1, listOf(id))
        }
        GroupManagerPresenter().loadGroupInfo(groupId, object : IUIKitCallback<GroupInfo> {
            override fun onSuccess(data: GroupInfo) = adapter.setList(data.memberDetails)
            override fun onError(module: String?, errCode: Int, errMsg: String?) = ToastUtil.toastShortMessage(errMsg)
        })
        viewModel.getProhibitList(groupId)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) { list ->
            banned = list.map { it.uid }.toSet()
            adapter.notifyDataSetChanged()
        }
    }
}
