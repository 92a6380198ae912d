/*
 * Shows a group conversation on top of the base chat fragment, taking the group from the
 * "chatInfo" argument. The GroupChatPresenter must be handed in through setPresenter before the
 * view is created. initView attaches it to the chat view, gives it the group and clears its
 * messages. Without the argument none of this wiring happens, and the base view is returned
 * unchanged.
 */
package com.lorrevel.module_message.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter

/** Group chat: the base chat with a group's ChatInfo; the title bar's right icon opens the group's info. */
class TUIGroupChatFragment : TUIBaseChatFragment() {
    private var groupInfo: GroupInfo? = null
    private var chatPresenter: GroupChatPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseView = super.onCreateView(inflater, container, savedInstanceState)!!
        // A missing argument returns early, so initView runs only with a group in hand.
        groupInfo = arguments?.getSerializable("chatInfo") as GroupInfo? ?: return baseView
        initView()
        return baseView
    }

    override fun getChatInfo() = groupInfo

    override fun initView() {
        super.initView()
        titleBar.setOnRightClickListener {
            TUICore.startActivity("GroupInfoActivity", Bundle().apply { putString("group_id", groupInfo!!.id) })
        }
        // If no presenter was set, the null-safe calls skip the presenter steps.
        chatView?.setPresenter(chatPresenter)
        chatPresenter?.setChatInfo(groupInfo)
        chatView?.setChatInfo(groupInfo)
        chatPresenter?.clearMessage()
    }

    fun setPresenter(presenter: GroupChatPresenter?) {
        this.presenter = presenter
        // Stored twice: once in the base class's presenter and once as the typed field that
        // initView uses.
        chatPresenter = presenter
    }
}
