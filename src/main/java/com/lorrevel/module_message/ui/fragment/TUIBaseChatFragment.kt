/*
 * Provides a base chat screen that connects the chat kit's ChatView to app actions: message
 * clicks, forwarding, @-member picking, and the custom transfer and red packet messages. A
 * subclass supplies getChatInfo and the presenter, and must call initView after onCreateView has
 * inflated baseView. Clicks on transfer and red packet messages query the backend with bodies
 * encrypted by encodeData. Each status the code caches is written as JSON into the message's
 * localCustomData, and that adapter row is redrawn, so later clicks can skip the network.
 * Forwarding keeps the selected messages in fields until onActivityResult receives the chosen
 * conversations.
 */
package com.lorrevel.module_message.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AESEncrypt
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageCommonDetailActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageDetailActivity
import com.lorrevel.module_message.ui.activity.redpacket.TransferAccountDetailActivity
import com.lorrevel.module_message.widget.dialog.RedDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.TitleBarLayout
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CallingMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketTipMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The class is open so a concrete chat fragment can override getChatInfo and initView. Here
 * getChatInfo returns null, so forwarding sends nothing until a subclass overrides it.
 */
open class TUIBaseChatFragment : BaseFragment() {

    /**
     * Assigned from chatView in initView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected  lateinit  var titleBar: TitleBarLayout

    /**
     * Messages picked for forwarding. They are held between the forward-select callback and the
     * result with request code 101, and a null or empty list makes that result a no-op.
     */
    private var mForwardSelectMsgInfos: List<TUIMessageBean>? = null
    /**
     * Forward mode reported by ChatView with the selection. It goes to the selector as
     * forward_mode and later to presenter.forwardMessage.
     */
    private var mForwardMode = 0
    /**
     * Not assigned in this class. While it is null, onResume and onPause skip the visibility flag
     * and forwarding sends nothing.
     */
    protected var presenter: ChatPresenter? = null
    /**
     * Root view inflated in onCreateView; initView looks up chat_layout inside it.
     */
    protected lateinit var baseView: View
    /**
     * Null until initView runs. Most callers use safe calls, so events that arrive before then are
     * ignored.
     */
    protected var chatView: ChatView? = null
    /**
     * Created anew each time a packet with server status 0 is clicked. The claim callback reaches
     * the dialog through this field to stop its animation and dismiss it.
     */
    lateinit var mRedDialog: RedDialog


    /**
     * Only inflates the layout. Both branches return the same baseView, so arguments are not read
     * and view setup is left to initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        TUIChatLog.i(TAG, "oncreate view $this")

        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        baseView = inflater.inflate(R.layout.chat_fragment, container, false);

        if (arguments == null) {
            return baseView
        }

        return baseView
    }


    /**
     * Must run after onCreateView, because baseView is assigned there. The three input flags are
     * reset to false first, so any failed request leaves them hidden. They become true only when
     * androidDeviceMark returns data == 1. The request runs off the main thread and the flags are
     * set when it answers; the input's more panel reads them each time it opens.
     */
    protected open fun initView() {
        InputView.isShowC2cRed = false
        InputView.isShowC2cTransferAccount = false
        InputView.isShowGroupRed = false
        // Launched on the fragment's lifecycleScope, so the request is cancelled with the
        // fragment.
        lifecycleScope.launch {
            try {
                // unEncodeData sends an empty JSON object unencrypted, unlike the bodies of the
                // other requests.
                val requestBody = unEncodeData()
                val result = withContext(Dispatchers.IO) { ServiceCreators.getService().androidDeviceMark(requestBody) }
                // A null data field leaves all three flags at false.
                result.data?.let {
                    InputView.isShowC2cRed = it == 1
                    InputView.isShowC2cTransferAccount = it == 1
                    InputView.isShowGroupRed = it == 1
                }
            } catch (e: Exception) {
            }
        }


        // 会话界面
        chatView = baseView.findViewById(R.id.chat_layout);

        chatView?.initDefault();

        // The !! makes initView throw if chat_layout is absent from the inflated layout.
        titleBar=chatView!!.titleBar;

        // The back arrow finishes the whole host activity, not only this fragment.
        titleBar.setOnLeftClickListener { requireActivity().finish() }
        // Mode and list are stored before the selector is launched, so onActivityResult can
        // forward them. Request code 101 must match the check there.
        chatView?.setForwardSelectActivityListener { mode, list ->
            mForwardMode = mode
            mForwardSelectMsgInfos = list
            val bundle = Bundle()
            bundle.putInt("forward_mode", mode)
            TUICore.startActivity(this@TUIBaseChatFragment, "TUIForwardSelectActivity", bundle, 101)
        }

        // 消息列表
        val messageLayout = chatView?.messageLayout
        if (messageLayout != null) {
            // The pop menu calls pass position - 1, while setSelectedPosition gets position
            // unchanged. Keep that offset when changing either.
            messageLayout.setOnItemClickListener(object : OnItemClickListener {
                override fun onMessageLongClick(view: View, position: Int, message: TUIMessageBean) {
                    TUIChatLog.d(TAG, "chatfragment onTextSelected selectedText = ")
                    chatView?.messageLayout?.showItemPopMenu(position - 1, message, view)
                }

                // Opens the sender's profile through TUICore routing by activity name. A null
                // message does nothing.
                override fun onUserIconClick(view: View, position: Int, message: TUIMessageBean?) {
                    if (message == null) {
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString("chatId", message.sender)
                    TUICore.startActivity("FriendProfileActivity", bundle)
                }

                // A long press on an avatar has no action.
                override fun onUserIconLongClick(view: View, position: Int, message: TUIMessageBean?) {

                }

                override fun onReEditRevokeMessage(view: View, position: Int, messageInfo: TUIMessageBean?) {
                    if (messageInfo == null) {
                        return
                    }
                    val type = messageInfo.msgType
                    when (type) {
                        // Only a text message is re-editable. Its text is appended to the input,
                        // and any other type is only logged.
                        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                            chatView?.inputLayout?.appendText(messageInfo.v2TIMMessage.textElem.text)
                        }
                        else                -> TUIChatLog.e(TAG, "error type: $type")
                    }
                }

                // Starts a new call to the message's user through the calling service. callType 1
                // maps to audio, 2 to video, and any other value sends an empty type string.
                // Precondition: the message must be a CallingMessageBean, or the cast throws.
                override fun onRecallClick(view: View, position: Int, messageInfo: TUIMessageBean?) {
                    if (messageInfo == null) {
                        return
                    }
                    var type = ""
                    when ((messageInfo as CallingMessageBean).callType) {
                        1 -> type = "audio"
                        2 -> type = "video"
                        else                    -> {}
                    }
                    val params: MutableMap<String, Any> = HashMap()
                    params["userIDs"] = arrayOf(messageInfo.getUserId())
                    params["type"] = type
                    TUICore.callService("TUICallingService", "call", params)
                }


                // Marks the row as selected, then opens the same pop menu as a long click.
                override fun onTextSelected(view: View, position: Int, messageInfo: TUIMessageBean) {
                    if (messageInfo is TextMessageBean) {
                        TUIChatLog.d(TAG, "chatfragment onTextSelected selectedText = "+ messageInfo.selectText)
                    }
                    chatView?.messageLayout?.setSelectedPosition(position)
                    chatView?.messageLayout?.showItemPopMenu(position - 1,messageInfo, view)
                }

                // Dispatches on the message's runtime type. A type not listed here has no click
                // action.
                override fun onMessageClick(view: View, position: Int, messageInfo: TUIMessageBean) {
                    if (messageInfo is TransferMessageBean) {
                        clickTransfer(position, messageInfo)
                    } else if (messageInfo is RedPacketMessageBean) {
                        clickRedPacket(position, messageInfo)
                    } else if (messageInfo is RedPacketTipMessageBean) {
                        // red packet tips have no click action
                    } else if (messageInfo is BusinessCardMessageBean) {
                        clickBusiness(position, messageInfo)
                    } else if (messageInfo is LocationMessageBean) {
                        clickLocation(messageInfo)
                    }
                }
            })
        }

        val inputLayout = chatView?.inputLayout
        // The input view calls this when it needs a member picker. onActivityResult matches
        // request code 1 and expects result code 3 with the chosen ids and names. getChatInfo must
        // be overridden for this to open.
        inputLayout?.setStartActivityListener {
            val bundle = Bundle()
            bundle.putString("group_id", getChatInfo()!!.id)
            TUICore.startActivity(this@TUIBaseChatFragment,  "StartGroupMemberSelectActivity", bundle, 1)
        }
    }

    /**
     * Handles two results. The member picker (request 1, result 3) fills the input with the chosen
     * ids and display names. The forward selector (request 101, result 101) forwards the stored
     * messages to each chosen conversation. Any other pair is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 3) {
            // The intent is required to be non-null for the member picker result.
            val userId = data!!.getStringArrayListExtra("user_id_select")
            val userDisplayName = data.getStringArrayListExtra("user_namecard_select")
            chatView!!.inputLayout.updateInputText(userDisplayName, userId)
        } else if (requestCode == 101 && resultCode == 101) {
            if (data == null) {
                return
            }
            val forwardMessageList = mForwardSelectMsgInfos
            if (forwardMessageList == null || forwardMessageList.isEmpty()) {
                return
            }
            // Keys are conversation ids and values say whether to show the original messages. The
            // casts below require String keys and Boolean values.
            val forwardSelectConversationMap = data.getSerializableExtra("forward_select_conversation_key") as HashMap<*, *>?
            if (forwardSelectConversationMap == null || forwardSelectConversationMap.isEmpty()) {
                return
            }

            // Makes one forwardMessage call per chosen conversation, and all calls share the same
            // message list and mode.
            for ((key, value) in forwardSelectConversationMap) {
                val conversationId = key as String
                val showOriginMessage = value as Boolean
                // A null chat info ends the whole loop, not only this conversation.
                val chatInfo: ChatInfo = getChatInfo() ?: return
                var showForwardText: String
                if (TUIChatUtils.isGroupChat(chatInfo.type)) {
                    showForwardText = getString(R.string.forward_chats)
                } else {
                    // For a one-to-one chat the title is self + and_text + peer +
                    // forward_chats_c2c. Self falls back from nickname to login id, and peer falls
                    // back from chat name to chat id. With an empty nickname, login id u1, an
                    // empty chat name and id u2, the title starts with u1 and contains u2.
                    var loginUserNickName = TUIConfig.getSelfNickName()
                    if (TextUtils.isEmpty(loginUserNickName)) {
                        loginUserNickName = TUILogin.getLoginUser()
                    }
                    val peerNickName = if (!TextUtils.isEmpty(chatInfo.chatName)) chatInfo.chatName else chatInfo.id
                    showForwardText = loginUserNickName + getString(R.string.and_text) + peerNickName + getString(R.string.forward_chats_c2c)
                }
                // Tells the presenter whether the target is the conversation currently open.
                val isOnSelectedConversation = conversationId == chatInfo.id
                presenter?.forwardMessage(forwardMessageList, showOriginMessage, conversationId, showForwardText, mForwardMode, isOnSelectedConversation, object : IUIKitCallback<Any> {
                    // Both outcomes are only logged; the user gets no feedback.
                    override fun onSuccess(data: Any) {
                        TUIChatLog.v(TAG, "sendMessage onSuccess:")
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        TUIChatLog.v(TAG, "sendMessage fail:" + errCode + "=" + errMsg)
                    }
                })
            }
        }
    }

    /**
     * CallSuper makes overrides keep setting the presenter's visibility flag.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        if (null != presenter) {
            presenter!!.setChatFragmentShow(true)
        }
    }

    /**
     * Saves the input draft and clears the visibility flag only when chatView exists. Audio
     * playback stops in every case.
     */
    override fun onPause() {
        super.onPause()
        if (chatView != null) {
            chatView!!.inputLayout?.setDraft()
            if (null != presenter) {
                presenter!!.setChatFragmentShow(false)
            }
        }
        AudioPlayer.getInstance().stopPlay()
    }

    /**
     * exitChat runs after super.onDestroy, and only if initView has created chatView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (chatView != null) {
            chatView!!.exitChat()
        }
    }


    /**
     * Hook for subclasses. While it returns null, forwarding returns early and the member picker
     * cannot open.
     */
    open fun getChatInfo(): ChatInfo? {
        return null
    }


    /**
     * A cached status of 2 stops here without a request. Otherwise the server returns the transfer
     * detail. Code 200 caches status 1 when the server reports 1, opens the detail screen and
     * registers a callback that sends a receipt message. Code 507 caches status 2, so later clicks
     * stay local. Any other code or exception only shows a toast.
     */
    protected fun clickTransfer(position: Int, messageInfo: TransferMessageBean) {
        val localCustomData = messageInfo.v2TIMMessage.localCustomData
        // Empty or null localCustomData starts from an empty object, so optInt gives 0 for a
        // message with nothing cached.
        val localCustomDataJson = if (TextUtils.isEmpty(localCustomData)) JSONObject() else JSONObject(localCustomData)
        val status = localCustomDataJson.optInt("status")
        if (status == 2) {
            return
        }
        lifecycleScope.launch {
            try {
                val requestBody = encodeData(JSONObject().apply {
                    put("tpid", messageInfo.tpid)
                    put("deviceType", "1")
                })
                val result = withContext(Dispatchers.IO) { ServiceCreators.getService().getTransferDetail(requestBody) }
                if (result.code == 200) {
                    val transferDetail = result.data!!
                    // Writes only when the cached value differs, which avoids a needless redraw.
                    // With cached 0 and server 1 the row updates; with cached 1 nothing happens.
                    if (transferDetail.status == 1 && localCustomDataJson.optInt("status") != 1) {
                        localCustomDataJson.put("status", 1)
                        messageInfo.v2TIMMessage.localCustomData = localCustomDataJson.toString()
                        chatView?.mAdapter?.notifyItemChanged(position)
                    }
                    val intent = Intent(requireContext(), TransferAccountDetailActivity::class.java)
                    intent.putExtra("messageInfo", messageInfo)
                    intent.putExtra("transferDetail", result.data)
                    startActivity(intent)
                    // Registered through a setter on the activity class after startActivity, so
                    // the most recent registration wins.
                    TransferAccountDetailActivity.setGetTransferCall(object : TransferAccountDetailActivity.Callback {
                        override fun callback() {
                            // LinkedHashMap keeps insertion order, so the JSON fields are written
                            // in this order.
                            val execData = LinkedHashMap<String, Any>()
                            execData["type"] = 0
                            execData["status"] = 1
                            execData["money"] = messageInfo.money
                            execData["tpid"] = messageInfo.tpid
                            execData["toUid"] = messageInfo.sendUid
                            execData["sendUid"] = messageInfo.sendUid
                            execData["remark"] = messageInfo.remark
                            execData["msgID"] = messageInfo.v2TIMMessage.msgID
                            execData["businessID"] = "Transfer"
                            val exec = Gson().toJson(execData)
                            val message = ChatMessageBuilder.buildCustomMessage(exec, "转账已收款", "[转账已收款]".toByteArray())
                            chatView?.sendMessage(message, false)
                        }
                    })
                } else if (result.code == 507) {
                    ToastUtils.show("转账超时")
                    localCustomDataJson.put("status", 2)
                    messageInfo.v2TIMMessage.localCustomData = localCustomDataJson.toString()
                    chatView?.mAdapter?.notifyItemChanged(position)
                } else {
                    ToastUtils.show("操作异常...")
                }
            } catch (e: Exception) {
                ToastUtils.show("操作异常")
            }
        }
    }


    /**
     * A cached -1 returns at once, and a cached 1 or 2 opens details without a request. Otherwise
     * redPackageStatus runs inside runBlocking, which holds the calling thread until it finishes.
     * The server's data then decides: 0 opens RedDialog to claim, 1 or 3 opens details, 2 shows
     * the server message, and -1 depends on whether the user sent the packet.
     */
    fun clickRedPacket(position: Int, messageInfo: RedPacketMessageBean) {
        val localCustomData = messageInfo.v2TIMMessage.localCustomData
        val localCustomDataJson = if (TextUtils.isEmpty(localCustomData)) JSONObject() else JSONObject(localCustomData)

        LogUtils.debug("本地数据====》" + localCustomDataJson)

        val status = localCustomDataJson.optInt("status")
        if (status == -1) {
            return
        }
        if (status == 1 || status == 2) {
            goRedDetail(messageInfo)
            return
        }
        // Filled inside runBlocking. It stays null if the request throws, and then the block below
        // is skipped.
        var result: HttpResult<Int>? = null

        runBlocking(Dispatchers.IO) {
            try {
                val requestBody = encodeData(JSONObject().apply {
                    put("rid", messageInfo.redPacketBean.rid)
                })
                result = ServiceCreators.getService().redPackageStatus(requestBody)
            } catch (e: Exception) {
                ToastUtils.show("操作异常" + e)
            }
        }
        result?.run {
            if (this.code == 200) {
                // A value of -1 is not cached here; only the receiver branch below caches it, so a
                // sender keeps asking the server.
                if (this.data != -1) {
                    // JSONObject.put returns the same object, so this call and later puts all
                    // change one shared JSON that the callbacks below also capture.
                    changeLocalCustomData(messageInfo, localCustomDataJson.put("status", this.data), position)
                }
                when (this.data) {
                    0        -> { //未领取
                        mRedDialog = RedDialog(context, messageInfo, object : RedDialog.OnClickRedListener {
                            override fun clickRed() { //去领取
                                // The claim also runs under runBlocking. On an exception the
                                // result stays null and the animation stops, but the dialog stays
                                // open because dismiss is inside result?.run.
                                var result: HttpResult<TreeMap<String, String>?>? = null
                                runBlocking(Dispatchers.IO) {
                                    try {
                                        val requestBody = encodeData(JSONObject().apply {
                                            put("rid", messageInfo.redPacketBean.rid)
                                        })
                                        result = ServiceCreators.getService().robRedPackage(requestBody)
                                    } catch (e: Exception) {
                                        mRedDialog.stopAnim()
                                    }
                                }
                                mRedDialog.stopAnim()
                                result?.run {
                                    if (this.code == 200) {
                                        //领取成功 零钱增加
                                        Constants.sLoginbean!!.money += this.data!!["money"]?.toDouble() ?: 0.0
                                        val execData = LinkedHashMap<String, Any>()
                                        // The response's pushData is passed through unchanged as
                                        // the tip payload.
                                        execData["pushData"] = this.data!!["pushData"]!!
                                        execData["businessID"] = "RedPackgeTip"
                                        // disableHtmlEscaping keeps characters such as < and =
                                        // unescaped in the JSON.
                                        val gson = GsonBuilder().disableHtmlEscaping().create()
                                        val message: TUIMessageBean
                                        // Type 4 sends a targeted tip to the chat's target member
                                        // list plus the original sender. Other types send an
                                        // ordinary custom message to the chat.
                                        if (messageInfo.redPacketBean.type == 4) {
                                            val targetIDArr = ArrayList<String>()

                                            //领取的 +所有人
                                            val list = chatView!!.chatInfo!!.targetGroupMemberList
                                            targetIDArr.addAll(list)
                                            //发送的人
                                            targetIDArr.add(messageInfo.sender)
                                            val exec = gson.toJson(execData)
                                            message = ChatMessageBuilder.buildCustomTargetMessage(exec, "红包已领取", "[红包已领取]".toByteArray(), targetIDArr)
                                        } else {
                                            val exec = gson.toJson(execData)
                                            message = ChatMessageBuilder.buildCustomMessage(exec, "红包已领取", "[红包已领取]".toByteArray())
                                        }
                                        chatView?.sendMessage(message, false)
                                        // Caches 1 after a successful claim, so the next click
                                        // opens details without asking the server.
                                        changeLocalCustomData(messageInfo, localCustomDataJson.put("status", 1), position)
                                        goRedDetail(messageInfo)
                                    } else {
                                        ToastUtils.show(this.msg)
                                    }
                                    // Dismissed both on success and when the server returns an
                                    // error code.
                                    mRedDialog.dismiss()

                                }
                            }

                            // The tail link opens the group detail screen directly, without
                            // claiming.
                            override fun clickTail() {
                                goToRed(messageInfo)
                            }
                        }, messageInfo.isSelf)

                        mRedDialog.show()

                    }
                    1, 3     -> goRedDetail(messageInfo)
                    2        -> {
                        ToastUtils.show(result!!.msg)
                    }

                    -1       -> { //已失效
                        if (messageInfo.isSelf) { //发红包的人进入
                            if (messageInfo.redPacketBean.type == 4) {
                                // For a type 4 sender, a callback is set on the activity class
                                // before details open. When the activity calls it, status 1 is
                                // cached for this message.
                                RedPackageCommonDetailActivity.callback = object : RedPackageCommonDetailActivity.Callback {
                                    override fun callback() {
                                        changeLocalCustomData(messageInfo, localCustomDataJson.put("status", 1), position)
                                    }

                                }
                            }
                            goToCommonRed(messageInfo)
                        } else { //收红包的人进入
                            // The receiver sees the server message and caches -1, so the next
                            // click returns at the top without a request.
                            ToastUtils.show(result!!.msg)
                            changeLocalCustomData(messageInfo, localCustomDataJson.put("status", -1), position)
                        }
                    }
                }

            } else {
                ToastUtils.show("操作异常...")
            }

        }


    }

    /**
     * localCustomData is the only store of the cached status. It is overwritten here and the row
     * is redrawn to reflect it.
     */
    private fun changeLocalCustomData(messageInfo: RedPacketMessageBean, localCustomDataJson: JSONObject, position: Int) {
        messageInfo.v2TIMMessage.localCustomData = localCustomDataJson.toString()
        chatView?.mAdapter?.notifyItemChanged(position)
    }

    private fun goRedDetail(messageInfo: RedPacketMessageBean) {
        // One-to-one packets and group packets of type 3 use the common detail screen. Other group
        // packets, such as type 4, use RedPackageDetailActivity.
        if (!messageInfo.isGroup || messageInfo.redPacketBean.type == 3) {
            goToCommonRed(messageInfo)
        } else goToRed(messageInfo)
    }


    /**
     * Both detail screens receive only the packet's rid as an extra.
     */
    private fun goToCommonRed(messageInfo: RedPacketMessageBean) {
        val intent = Intent(requireContext(), RedPackageCommonDetailActivity::class.java)
        intent.putExtra("rid", messageInfo.redPacketBean.rid)
        startActivity(intent)
    }

    private fun goToRed(messageInfo: RedPacketMessageBean) {
        val intent = Intent(requireContext(), RedPackageDetailActivity::class.java)
        intent.putExtra("rid", messageInfo.redPacketBean.rid)
        startActivity(intent)
    }

    /**
     * Opens the profile of the user on the card, keyed by its imId, through the same route as an
     * avatar click.
     */
    fun clickBusiness(position: Int, messageInfo: BusinessCardMessageBean) {

        val param = Bundle()
        param.putString("chatId", messageInfo.imId)
        TUICore.startActivity("FriendProfileActivity", param)

    }

    /**
     * Passes the location's desc, longitude and latitude to the address screen, which is started
     * by name.
     */
    fun clickLocation(messageInfo: LocationMessageBean) {
        val param = Bundle()
        param.putString("address", messageInfo.desc)
        param.putDouble("longitude", messageInfo.longitude)
        param.putDouble("latitude", messageInfo.latitude)
        TUICore.startActivity("AddressDetailActivity", param)
    }


    /**
     * Logs the plain JSON, encrypts its text with AESEncrypt and wraps the result as
     * {"requestData": ciphertext} in a UTF-8 JSON body. Every request in this class except
     * androidDeviceMark uses this method.
     */
    fun encodeData(json: JSONObject = JSONObject()): RequestBody {

        LogUtils.debug("请求原始数据====》" + json)

        val data = AESEncrypt.encrypt(json.toString())
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestData = JSONObject().put("requestData",data).toString()
        return RequestBody.create(mediaType, requestData)
    }


    /**
     * Builds the same kind of JSON body without encryption, so the JSON is sent as it is. The
     * default argument sends {}.
     */
    fun unEncodeData(json: JSONObject = JSONObject()): RequestBody {

        LogUtils.debug("请求原始数据====》" + json)

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestData = json.toString()
        return RequestBody.create(mediaType, requestData)
    }

    companion object {

        /**
         * Always TUIBaseChatFragment's simple name, even when a subclass logs with it.
         */
        protected val TAG: String = TUIBaseChatFragment::class.java.getSimpleName()
    }

}
