/*
 * Hosts a group chat screen. The base chat activity hands over a ChatInfo, which is checked to be
 * a group chat and cast to GroupInfo. That GroupInfo is passed as the "chatInfo" argument to a new
 * TUIGroupChatFragment, which also gets a GroupChatPresenter whose listener is already set up. The
 * fragment is then swapped into the empty_view container.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.os.Bundle
import com.lorrevel.module_message.R
import com.lorrevel.module_message.ui.fragment.TUIGroupChatFragment
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(TUIBaseChatActivity::class)
class GroupChatActivity: Hilt_GroupChatActivity() {
    private val TAG = GroupChatActivity::class.java.simpleName

    private var chatFragment: TUIGroupChatFragment? = null

    private var presenter: GroupChatPresenter? = null

    override fun initChat(chatInfo: ChatInfo) {
        TUIChatLog.i(TAG, "inti chat $chatInfo")
        // Non-group chat info stops here with a log and a toast, so no fragment is attached and
        // the screen stays empty.
        if (!TUIChatUtils.isGroupChat(chatInfo.type)) {
            TUIChatLog.e(TAG, "init group chat failed , chatInfo = $chatInfo")
            ToastUtil.toastShortMessage("init group chat failed.")
            return
        }
        // The cast depends on the group-type check above having passed.
        val groupInfo: GroupInfo = chatInfo as GroupInfo
        chatFragment = TUIGroupChatFragment()
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", groupInfo)
        chatFragment!!.setArguments(bundle)

        presenter = GroupChatPresenter()
        presenter!!.initListener()
        if (chatFragment != null) {
            chatFragment!!.setPresenter(presenter)
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change possibly being lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.empty_view, chatFragment!!)
            .commitAllowingStateLoss()
    }
}
