/*
 * Lists the members of a group through GroupInfoPresenter, which reports the loaded data back
 * through onGroupInfoChanged. The last GroupInfo is kept in info, so search edits can filter it
 * again without a reload. A tap either returns a member id to the caller or opens
 * FriendProfileActivity with request code 1. A result code of 3 from that screen triggers member
 * deletion through the presenter.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.content.Intent
import android.text.Editable
import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.BaseTextWatcher
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.module_message.adapter.GroupMemberAdapter
import com.lorrevel.module_message.databinding.GroupMemberLayoutBinding
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * All members of group "group_id", searchable. With "isSelectMode" a tap returns the member as
 * "memberId" ("itemFilter" ids are left out); otherwise it opens the member's profile, from which a
 * manager may remove them (result 3 with "list").
 */
@AndroidEntryPoint(BaseActivity::class)
class GroupMemberActivity : Hilt_GroupMemberActivity<GroupMemberLayoutBinding, BaseViewModel<Any>>(), IGroupMemberLayout {
    private val presenter = GroupInfoPresenter(this)
    private var info: GroupInfo? = null
    /**
     * Gives the role label for each row: the owner and admins get a tag, and everyone else gets
     * none.
     */
    private val adapter = GroupMemberAdapter { if (it.memberType == GroupMemberInfo.TYPE_OWNER) "群主" else if (it.memberType == GroupMemberInfo.TYPE_ADMIN) "管理员" else null }

    override fun getViewBinding() = GroupMemberLayoutBinding.inflate(layoutInflater)

    override fun isObserveLoading() = false

    override fun initView() {
        binding.groupMemberTitleBar.setTitle(intent.getStringExtra("title") ?: "群成员", ITitleBarLayout.Position.MIDDLE)
        binding.groupMemberTitleBar.rightGroup.visibility = View.GONE
        binding.groupMemberTitleBar.setOnLeftClickListener { finish() }
        binding.groupAllMembers.adapter = adapter
        binding.etSearch.addTextChangedListener(object : BaseTextWatcher() {
            // Each text change filters the last loaded GroupInfo again. Before the first load info
            // is null, and onGroupInfoChanged returns at once.
            override fun afterTextChanged(s: Editable?) = onGroupInfoChanged(info)
        })
        adapter.setOnItemClickListener { _, _, position ->
            val id = adapter.getItem(position).account
            if (intent.getBooleanExtra("isSelectMode", false)) {
                setResult(RESULT_OK, Intent().putExtra("memberId", id))
                finish()
            } else startActivityForResult(Intent(this, FriendProfileActivity::class.java).putExtra("chatId", id)
                .putExtra("isFromGroup", true).putExtra("isCanManagerGroup", info!!.isCanManagerGroup).putExtra("groupId", info!!.id), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume refreshes the list every time the screen comes back into view, for
        // example after returning from a profile screen that removed a member.
        presenter.loadGroupInfo(intent.getStringExtra("group_id"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 3 is handled, and the ids to delete arrive in the "list" extra. Success
        // does nothing here, and an error shows the presenter's message as a toast.
        if (resultCode != 3) return
        presenter.deleteGroupMembers(info!!.id, data!!.getStringArrayListExtra("list"), object : IUIKitCallback<List<String>> {
            override fun onSuccess(data: List<String>?) {}
            override fun onError(module: String?, errCode: Int, errMsg: String?) = ToastUtil.toastShortMessage(errMsg)
        })
    }

    override fun onGroupInfoChanged(dataSource: GroupInfo?) {
        info = dataSource ?: return
        // A member is shown when it is not in "itemFilter" and the search text occurs in its
        // display name or account. For example, the text "12" keeps account "a123".
        val skip = intent.getStringArrayListExtra("itemFilter") ?: arrayListOf()
        val text = binding.etSearch.text.toString()
        adapter.setList(dataSource.memberDetails.filter { it.account !in skip && (it.displayName.contains(text) || it.account.contains(text)) })
    }

    override fun getTitleBar(): Any = binding.groupMemberTitleBar

    override fun setParentLayout(parent: Any?) {}

    override fun onGroupInfoModified(value: Any?, key: Int) {}
}
