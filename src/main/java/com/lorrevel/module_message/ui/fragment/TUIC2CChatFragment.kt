/*
 * Shows a one-to-one chat screen built on TUIBaseChatFragment. onCreateView reads a serialized
 * ChatInfo from the arguments and calls initView only when one is present. initView links the
 * title bar's right button to the chat detail screen, adjusts the controls for pay-system and
 * customer-service chats, then hands the presenter and chat info to the chat view. setPresenter
 * has to be called before the view is created, or chatView gets a null presenter.
 */
package com.lorrevel.module_message.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class TUIC2CChatFragment : TUIBaseChatFragment() {
    private var chatInfo: ChatInfo? = null
    var chatPresenter: C2CChatPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TUIChatLog.i(TAG, "oncreate view $this")
        // The `!!` throws if the base class returns no view.
        baseView = super.onCreateView(inflater, container, savedInstanceState)!!
        if (arguments == null) {
            return baseView
        }
        // With no "chatInfo" entry, initView is skipped, so the title bar and chat view are left
        // unwired.
        chatInfo = requireArguments().getSerializable("chatInfo") as ChatInfo?
        if (chatInfo == null) {
            return baseView
        }
        initView()
        return baseView
    }

    override fun getChatInfo(): ChatInfo? {
        return chatInfo
    }

    override fun initView() {
        super.initView()
        titleBar.setOnRightClickListener {
            val bundle = Bundle()
            bundle.putString("chatId", chatInfo!!.id)
            bundle.putString("faceUrl", chatInfo!!.faceUrl)
            bundle.putString("chatName", chatInfo!!.chatName)
            TUICore.startActivity("C2CChatDetailActivity", bundle)
        }
        // Pay-system and customer-service chats hide the detail entry; only customer service keeps the input bar
        if (InputView.isPaySys || InputView.isCustomerService) {
            titleBar.rightIcon.visibility = View.INVISIBLE
            chatView?.inputLayout?.visibility = if (InputView.isCustomerService) View.VISIBLE else View.GONE
        }
        // The presenter is attached before the chat info is set, and old messages are cleared
        // last.
        chatView?.setPresenter(chatPresenter)
        chatPresenter?.setChatInfo(chatInfo)
        chatView?.setChatInfo(chatInfo)
        chatPresenter?.clearMessage()
    }

    fun setPresenter(presenter: C2CChatPresenter?) {
        // Stores the presenter twice: once as the base class's generic presenter and once as the
        // typed C2C presenter that initView uses.
        this.presenter = presenter
        chatPresenter = presenter
    }

    companion object {
        private val TAG = TUIC2CChatFragment::class.java.simpleName
    }
}
