/*
 * Shows a group's admin settings as switches and rows, read from the GroupInfo passed in the
 * launching Intent, and sends each switch change to the IM backend. Most switches call
 * GroupManagerPresenter or GroupInfoProvider directly, and on failure they flip back and show a
 * toast. The red-packet switch and owner transfer go through GroupOptionViewModel first, and its
 * liveData reply decides which follow-up call runs. Owner transfer starts with a member picker in
 * onClick, continues in onActivityResult, and ends in changeGroupOwner, which reloads the group
 * and redraws the screen. initView must run before anything reads mGroupInfo.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.lorrevel.common_base.base.BaseVMActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.ActivityTeamManagerBinding
import com.lorrevel.module_message.viewmodel.GroupOptionViewModel
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupManagerPresenter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseVMActivity::class)
class GroupManagerActivity : Hilt_GroupManagerActivity<ActivityTeamManagerBinding, GroupOptionViewModel>(),
    View.OnClickListener {
    /**
     * Set in initView from the "groupInfo" extra and replaced after a successful owner transfer.
     * Its customInfo map is changed in place before each setCustomInfo call.
     */
    lateinit var mGroupInfo: GroupInfo
    /**
     * Member ID picked for ownership transfer, kept so the non-"1" branch of the liveData handler
     * can pass it to changeGroupOwner once viewModel.groupTransfer replies. It stays empty until a
     * member is picked.
     */
    private var transferOwner = ""
    private val presenter by lazy {
        GroupManagerPresenter()
    }
    /**
     * Last state of the red-packet switch, kept because the view model replies later and the
     * handler needs it to choose the value to write and the state to restore on error.
     */
    private var isRedChecked = false

    @Inject
    override lateinit var viewModel: GroupOptionViewModel

    override fun getViewBinding() = ActivityTeamManagerBinding.inflate(layoutInflater)

    override fun observeViewModel() {
        super.observeViewModel()
        // An "option" of "1" is taken as the reply to setOneClickProhibitRed. Any other value,
        // including a missing key, is taken as the reply to groupTransfer and runs
        // changeGroupOwner with transferOwner.
        observe(viewModel.liveData) {
            if (it["option"] == "1") {
                // The whole customInfo map is sent, so other keys such as openGroupProtect are
                // sent again with their current byte values next to openRedStatus.
                mGroupInfo.customInfo["openRedStatus"] =
                    if (isRedChecked) "1".toByteArray() else "0".toByteArray()
                presenter.setCustomInfo(
                    mGroupInfo.id,
                    mGroupInfo.customInfo,
                    object : IUIKitCallback<Void> {
                        override fun onSuccess(data: Void?) {

                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            // Restores the switch to the state it had before the user's change.
                            binding.llRedPackage.setChecked(!isRedChecked)
                            ToastUtils.show("$errCode, $errMsg")
                        }

                    })
            } else {
                changeGroupOwner(transferOwner)
            }
        }
    }

    override fun initView() {
        mGroupInfo =
            intent.getSerializableExtra("groupInfo") as GroupInfo
        binding.layoutTop.tvTitle.text = "群管理"
        setDataView()
        binding.llManager.setOnClickListener(this)
        binding.llChangeOwner.setOnClickListener(this)
        binding.llLookLeave.setOnClickListener(this)
        // Unlike the other switches, this one does not write custom info here. It asks the view
        // model first, and the openRedStatus write happens in observeViewModel when the reply
        // arrives.
        binding.llRedPackage.setCheckListener { compoundButton, isChecked ->
            isRedChecked = isChecked
            viewModel.setOneClickProhibitRed(mGroupInfo.id, if (isRedChecked) "1" else "0")
        }
        binding.llRedPackageList.setOnClickListener(this)
        // Writes openGroupProtect right away, with no view-model step, and sends the full
        // customInfo map.
        binding.llMemberProtect.setCheckListener { _, isChecked ->
            mGroupInfo.customInfo["openGroupProtect"] =
                if (isChecked) "1".toByteArray() else "0".toByteArray()
            presenter.setCustomInfo(
                mGroupInfo.id,
                mGroupInfo.customInfo,
                object : IUIKitCallback<Void> {
                    override fun onSuccess(data: Void?) {

                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        binding.llMemberProtect.setChecked(!isChecked)
                        ToastUtils.show("$errCode, $errMsg")
                    }

                })
        }

        // Mutes or unmutes every member of the group at once, and restores the switch if the call
        // fails.
        binding.llShutUp.setCheckListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            presenter.muteAll(
                mGroupInfo.id,
                isChecked,
                object : IUIKitCallback<Void> {
                    override fun onSuccess(data: Void?) {
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        binding.llShutUp.setChecked(!isChecked)
                        ToastUtils.show("$errCode, $errMsg")
                    }
                })
        }

        binding.llJoinVerify.setCheckListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            joinVerify(
                isChecked
            )
        }
        if (!mGroupInfo.isOwner) {
            binding.llManager.visibility = View.GONE
            binding.llChangeOwner.visibility = View.GONE
        }

    }

    private fun setDataView() {
        // Used at start-up and again after the group is reloaded following an owner transfer.
        // After a transfer the former owner's isOwner is false, so the owner-only rows are hidden.
        binding.llRedPackage.setChecked(mGroupInfo.isOpenRedStatus)
        binding.llMemberProtect.setChecked(mGroupInfo.isOpenGroupProtect)
        binding.llShutUp.setChecked(mGroupInfo.isAllMuted)
        // join type 1 means joining requires approval
        binding.llJoinVerify.setChecked(mGroupInfo.joinType == 1)
        // Managers, owner transfer and the red-packet switch are shown only to the owner.
        if (mGroupInfo.isOwner) {
            binding.llManager.visibility = View.VISIBLE
            binding.llChangeOwner.visibility = View.VISIBLE
            binding.llRedPackage.visibility = View.VISIBLE
        } else {
            binding.llManager.visibility = View.GONE
            binding.llChangeOwner.visibility = View.GONE
            binding.llRedPackage.visibility = View.GONE
        }

    }

    override fun onClick(v: View) {
        if (v.id == R.id.ll_manager) {
            // AVChatRoom and Work groups cannot have managers, so a toast is shown instead of
            // opening the manager screen.
            if (TextUtils.equals(mGroupInfo.groupType, "AVChatRoom") || TextUtils.equals(
                    mGroupInfo.groupType,
                    "Work"
                )
            ) {
                ToastUtils.show(getString(R.string.group_not_support_set_manager))
            } else {
                val intent = Intent(this, SetGroupManagerActivity::class.java)
                intent.putExtra("groupInfo", mGroupInfo)
                startActivity(intent)
            }
        } else if (v.id == R.id.ll_change_owner) {
            val intent = Intent(this, GroupMemberActivity::class.java)
            intent.putExtra("isSelectMode", true)
            intent.putExtra("group_id", mGroupInfo.id)
            intent.putExtra("limit", 1)
            // Leaving out the logged-in user stops the owner from picking themselves. A "limit" of
            // 1 allows a single selection.
            val filterIds = ArrayList<String?>()
            filterIds.add(V2TIMManager.getInstance().getLoginUser())
            intent.putExtra("itemFilter", filterIds)
            intent.putExtra(
                "title",
                resources.getString(R.string.group_transfer_group_owner)
            )
            startActivityForResult(intent, GroupInfoActivity.REQUEST_FOR_CHANGE_OWNER)
        } else if (v.id == R.id.ll_look_leave) {
            PageJumpUtil.startActivity(
                "/module_message/look_leave",
                mutableMapOf<String, String>().apply { put("group_id", mGroupInfo.id) }
            )
        } else if (v.id == R.id.ll_red_package_list) {
            PageJumpUtil.startActivity(
                "/module_message/red_packet_manager",
                mutableMapOf<String, String>().apply { put("group_id", mGroupInfo.id) }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_FOR_CHANGE_OWNER is the member picker started for owner transfer. The picked data
        // is also handed back to whichever screen opened this one.
        if (resultCode == RESULT_OK && requestCode == GroupInfoActivity.REQUEST_FOR_CHANGE_OWNER) {
            // Passes the picker's data back to the screen that opened this one as its own result.
            setResult(RESULT_OK, data)
            // Assumes the picker returns a memberId. If the data or the extra is null, the !!
            // throws.
            transferOwner = data!!.getStringExtra("memberId")!!
            viewModel.groupTransfer(mGroupInfo.id, transferOwner)
        }
    }

    /**
     * 转让群主
     */
    private fun changeGroupOwner(newOwnerId: String) {
        // After the transfer succeeds, the group is loaded again so isOwner and the other flags
        // reflect the new owner. A null result leaves the old mGroupInfo and views unchanged.
        presenter.transferGroupOwner(mGroupInfo.id, newOwnerId, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                presenter.loadGroupInfo(
                    mGroupInfo.id,
                    object : IUIKitCallback<GroupInfo> {
                        override fun onSuccess(data: GroupInfo?) {
                            if (data != null) {
                                mGroupInfo = data
                                setDataView()
                            }
                        }


                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            ToastUtils.show("$errCode, $errMsg")
                        }
                    })
            }


            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show("$errCode, $errMsg")
            }
        })
    }

    private fun joinVerify(isVerify: Boolean) {
        val groupType = mGroupInfo.groupType
        // Compares the localized label, not the raw type, so both "ChatRoom" and "Meeting" match
        // the chat_room string. These groups get a long toast and no backend call.
        if (convertGroupText(groupType) == getString(R.string.chat_room)) {
            ToastUtil.toastLongMessage(getString(R.string.chat_room_tip))
            return
        }
        // 1 = approval required, 2 = anyone may join (the IM SDK's join options); 3 selects the join option field
        GroupInfoProvider.modifyGroupInfo(
            mGroupInfo,
            if (isVerify) 1 else 2,
            3,
            object : IUIKitCallback<Int> {
                override fun onSuccess(data: Int?) {}
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    binding.llJoinVerify.setChecked(!isVerify)
                    ToastUtil.toastShortMessage("$errCode, $errMsg")
                }
            })
    }

    /**
     * Maps a raw group type to its localized label. An empty or unrecognized type returns "". For
     * example, "Work" maps to the private_group string and "Community" maps to community_group.
     */
    private fun convertGroupText(groupType: String): String {
        var groupText = ""
        if (TextUtils.isEmpty(groupType)) {
            return groupText
        }
        when {
            // Kotlin's infix or evaluates both TextUtils.equals calls before combining them. The
            // result is the same as with ||.
            TextUtils.equals(groupType, "Private") or TextUtils.equals(
                groupType,
                "Work"
            ) -> {
                groupText = getString(R.string.private_group)
            }
            TextUtils.equals(groupType, "Public") -> {
                groupText = getString(R.string.public_group)
            }
            TextUtils.equals(groupType, "ChatRoom") or TextUtils.equals(
                groupType,
                "Meeting"
            ) -> {
                groupText = getString(R.string.chat_room)
            }
            TextUtils.equals(groupType, "Community") -> {
                groupText = getString(R.string.community_group)
            }
        }
        return groupText
    }

}
