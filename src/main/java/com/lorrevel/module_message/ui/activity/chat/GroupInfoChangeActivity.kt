/*
 * One screen edits one of three group fields: the group name, the group notice, or the user's own
 * nickname in the group. The "type" extra picks the field, and the "info" extra supplies the
 * current value shown for editing. Save sends a request only when the text differs from that
 * value; otherwise it just closes the screen. Name and nickname changes go through
 * GroupInfoPresenter, which reports back through onGroupInfoModified. The notice goes straight to
 * GroupInfoProvider, which has its own success and error callback.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.BaseTextWatcher
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.ActivityGroupInfoChangeBinding
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberLayout

class GroupInfoChangeActivity: BaseActivity<ActivityGroupInfoChangeBinding, BaseViewModel<Any>>(), IGroupMemberLayout {
    /**
     * A missing extra falls back to nickname editing. A value that matches none of the constants
     * below hits no when branch, so the titles stay unset and Save does nothing.
     */
    private val type by lazy { intent.getIntExtra("type", TYPE_GROUP_CHANGE_MY_NAME) }
    private val info by lazy { intent.getStringExtra("info") }
    private val groupId by lazy { intent.getStringExtra("group_id") }

    /**
     * The presenter is built with this activity as its IGroupMemberLayout, so its results come
     * back through the overrides below.
     */
    private val presenter by lazy {
        GroupInfoPresenter(this)
    }

    override fun getViewBinding() = ActivityGroupInfoChangeBinding.inflate(layoutInflater)

    override fun initView() {
        when(type) {
            TYPE_GROUP_CHANGE_NAME -> {
                binding.layoutTop.tvTitle.text = "修改群名称"
                binding.tvHint.text = "输入群名称"
                binding.etInfo.setText(info)
            }
            TYPE_GROUP_CHANGE_NOTICE -> {
                binding.layoutTop.tvTitle.text = "修改群公告"
                binding.tvHint.text = "发布后，群公告将作为系统消息发送，对所有成员可见"
                binding.etInfo.visibility = View.GONE
                binding.llNotice.visibility = View.VISIBLE
                // The watcher is attached before setText, so the counter already shows the initial
                // length, for example "12/800字" for a 12-character notice. The counter only
                // displays the count; nothing in this code caps the length.
                binding.etNotice.addTextChangedListener(object : BaseTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        binding.tvNum.text = binding.etNotice.text.toString().length.toString() + "/800字"
                    }
                })
                binding.etNotice.setText(info)
            }
            TYPE_GROUP_CHANGE_MY_NAME -> {
                binding.layoutTop.tvTitle.text = "修改我在本群昵称"
                binding.tvHint.text = "输入我在本群昵称"
                binding.etInfo.setText(info)
            }
        }

        binding.btnSave.setOnClickListener {
            when(type) {
                TYPE_GROUP_CHANGE_NAME -> {
                    // TextUtils.equals returns false for a null info against any text, even empty
                    // text, so with no "info" extra Save always sends the change.
                    if (!TextUtils.equals(info, binding.etInfo.text.toString()))
                        presenter.modifyGroupName(binding.etInfo.text.toString())
                    else finish()
                }
                TYPE_GROUP_CHANGE_NOTICE -> {
                    if (!TextUtils.equals(info, binding.etNotice.text.toString())) {
                        // On success the notice screen toasts and closes. On error it toasts the
                        // code and message and stays open, keeping the typed text for another try.
                        GroupInfoProvider.modifyGroupNotification(groupId,
                            binding.etNotice.text.toString(), object : IUIKitCallback<Void> {
                                override fun onSuccess(data: Void?) {
                                    ToastUtil.toastShortMessage(resources.getString(R.string.modify_group_notice_success))
                                    finish()
                                }

                                override fun onError(module: String, errCode: Int, errMsg: String) {
                                    ToastUtil.toastShortMessage("modifyGroupNotice error , errCode $errCode errMsg $errMsg")
                                }
                            })
                    }
                    else finish()
                }
                TYPE_GROUP_CHANGE_MY_NAME -> {
                    if (!TextUtils.equals(info, binding.etInfo.text.toString()))
                        presenter.modifyMyGroupNickname(binding.etInfo.text.toString())
                    else finish()
                }
            }
        }

        // The group is loaded on every open, whatever the type. Any data pushed to
        // onGroupInfoChanged is ignored below.
        presenter.loadGroupInfo(groupId)
    }

    /**
     * Any modification result closes the screen; value and key are not checked.
     */
    override fun onGroupInfoModified(value: Any?, key: Int) {
        finish()
    }

    override fun onGroupInfoChanged(dataSource: GroupInfo?) {
    }

    override fun setParentLayout(parent: Any?) {
    }

    /**
     * No title bar is supplied through the interface; the screen sets its own title on layoutTop
     * in initView.
     */
    override fun getTitleBar(): Void? = null

    override fun isObserveLoading() = false

    companion object {
        /**
         * These are the values callers put in the "type" extra; each one selects a matching branch
         * in both when blocks of initView.
         */
        const val TYPE_GROUP_CHANGE_NAME = 1
        const val TYPE_GROUP_CHANGE_NOTICE = 2
        const val TYPE_GROUP_CHANGE_MY_NAME = 3
    }
}
