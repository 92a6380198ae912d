/*
 * Builds the chat fragment for the given ChatInfo, gives it a new C2CChatPresenter, and places it
 * in the empty_view container.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.os.Bundle
import com.lorrevel.module_message.R
import com.lorrevel.module_message.ui.fragment.TUIC2CChatFragment
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity

/** One-to-one chat host: TUIC2CChatFragment with a C2CChatPresenter (the counterpart of GroupChatActivity). */
class C2CChatActivity : TUIBaseChatActivity() {
    override fun initChat(chatInfo: ChatInfo) {
        val fragment = TUIC2CChatFragment()
        fragment.arguments = Bundle().apply { putSerializable("chatInfo", chatInfo) }
        fragment.setPresenter(C2CChatPresenter())
        // commitAllowingStateLoss lets the transaction run even after the activity's state was
        // saved. The cost is that the change may be lost if that state is later restored.
        supportFragmentManager.beginTransaction().replace(R.id.empty_view, fragment).commitAllowingStateLoss()
    }
}
