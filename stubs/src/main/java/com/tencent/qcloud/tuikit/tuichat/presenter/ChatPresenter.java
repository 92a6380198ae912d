// Stand-in for TUIChat's ChatPresenter: loads a conversation from the IM store, follows new messages, sends and forwards.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;
import stubs.im.Ui;

public class ChatPresenter {
    private static final String MODULE = "TUIChat";
    protected ChatInfo chatInfo;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private boolean shown, listening;
    private final ImStore.Listener listener = (users, msg) -> Ui.run(() -> onStoreChange(users, msg));

    public void setAdapter(MessageAdapter adapter) {
        this.adapter = adapter;
        adapter.setData(messages);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        initListener();
    }

    public ChatInfo getChatInfo() { return chatInfo; }

    /** Starts following the IM store (new messages, cleared history, profile changes). */
    public void initListener() {
        if (!listening) ImStore.get().addListener(listener);
        listening = true;
    }

    /** Drops the shown messages and loads the conversation again from the store. */
    public void clearMessage() {
        messages.clear();
        loadMessage();
    }

    /**
     * Rebuilds the list from every message the local ImStore holds for this conversation in a
     * single pass, while TUIChat's presenter loads history from the IM SDK in pages.
     */
    public void loadMessage() {
        String me = TUILogin.getLoginUser();
        if (chatInfo == null || me == null) return;
        messages.clear();
        for (ImStore.Msg m : ImStore.get().messages(me, conversationId(chatInfo))) messages.add(ChatMessageBuilder.buildMessage(V2TIMMessage.of(m)));
        if (adapter != null) adapter.notifyDataSetChanged();
        if (shown) ImStore.get().markRead(me, conversationId(chatInfo));
    }

    public static String conversationId(ChatInfo info) {
        return (TUIChatUtils.isGroupChat(info.getType()) ? "group_" : "c2c_") + info.getId();
    }

    private void onStoreChange(java.util.Collection<String> users, ImStore.Msg msg) {
        String me = TUILogin.getLoginUser();
        if (chatInfo == null || me == null || !users.contains(me)) return;
        if (msg == null) {
            loadMessage();
        } else if (msg.convId(me).equals(conversationId(chatInfo))) {
            messages.add(ChatMessageBuilder.buildMessage(V2TIMMessage.of(msg)));
            if (adapter != null) adapter.notifyItemInserted(messages.size());
            if (shown) ImStore.get().markRead(me, conversationId(chatInfo));
        }
    }

    public void sendMessage(TUIMessageBean bean, IUIKitCallback<TUIMessageBean> callback) {
        String error = send(bean.getV2TIMMessage(), conversationId(chatInfo));
        if (callback == null) return;
        if (error == null) callback.onSuccess(bean);
        else callback.onError(MODULE, 10007, error);
    }

    /** Sends into "c2c_<user>" / "group_<id>"; returns an error text or null. */
    private static String send(V2TIMMessage message, String conversationId) {
        String me = TUILogin.getLoginUser();
        ImStore s = ImStore.get();
        if (me == null) return "not logged in";
        boolean group = conversationId.startsWith("group_");
        String id = conversationId.substring(conversationId.indexOf('_') + 1);
        if (group) {
            ImStore.Group g = s.group(id);
            ImStore.Member m = s.member(id, me);
            if (g == null || m == null) return "not a member of this group";
            if ((g.allMuted && m.role == ImStore.ROLE_MEMBER) || m.muteUntil > System.currentTimeMillis() / 1000) return "muted";
            message.send(null, id);
        } else {
            if (s.blacklist(id).contains(me)) return "blocked by the receiver";
            message.send(id, null);
        }
        return null;
    }

    /** Marks the conversation read while the chat is on screen. */
    public void setChatFragmentShow(boolean show) {
        shown = show;
        String me = TUILogin.getLoginUser();
        if (show && chatInfo != null && me != null) ImStore.get().markRead(me, conversationId(chatInfo));
    }

    /** Sends copies of the messages to another conversation ("c2c_<user>" or "group_<id>", or a bare user ID). */
    public void forwardMessage(List<TUIMessageBean> msgs, boolean showOriginMessage, String conversationId, String forwardTitle,
                               int forwardMode, boolean isOnSelectedConversation, IUIKitCallback callback) {
        String target = conversationId.startsWith("group_") || conversationId.startsWith("c2c_") ? conversationId : "c2c_" + conversationId;
        String error = null;
        for (TUIMessageBean b : msgs) {
            V2TIMMessage v = b.getV2TIMMessage();
            V2TIMMessage copy = v.getCustomElem() == null ? V2TIMMessage.createText(v.getTextElem().getText())
                    : V2TIMMessage.createCustom(v.getCustomElem().getData(), v.getCustomElem().getDescription(), v.getCustomElem().getExtension(), null);
            if (error == null) error = send(copy, target);
        }
        if (callback == null) return;
        if (error == null) callback.onSuccess(msgs);
        else callback.onError(MODULE, 10007, error);
    }

    public void exitChat() {
        ImStore.get().removeListener(listener);
        listening = false;
    }
}
