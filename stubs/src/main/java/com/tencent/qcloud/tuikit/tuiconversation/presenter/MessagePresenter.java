// Stand-in for TUIConversation's conversation presenter: the logged-in user's conversations from the IM store, kept current.
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;
import stubs.im.Ui;

public class MessagePresenter {
    /** The tab on screen: 0 = one-to-one chats, otherwise groups. */
    public static int sCurrentIndex;
    private IConversationListAdapter adapter;
    private final ImStore.Listener listener = (users, msg) -> {
        String me = TUILogin.getLoginUser();
        if (me == null || !users.contains(me)) return;
        Ui.run(() -> {
            if (msg != null && !me.equals(msg.sender) && !ImStore.get().conv(me, msg.convId(me)).muted) playNotice();
            refresh();
        });
    };
    private final TUICore.ITUINotification remarkChanged = (key, subKey, param) -> refresh();

    public void setAdapter(IConversationListAdapter adapter) { this.adapter = adapter; }

    /** Follows the IM store and pushes the current list at once. */
    public void setConversationListener() {
        ImStore.get().removeListener(listener);
        ImStore.get().addListener(listener);
        TUICore.registerEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", remarkChanged);
        refresh();
    }

    /**
     * TUIConversation's presenter loads pages and sends per-item updates. This one rebuilds the
     * whole list from the store on every change and replaces the adapter's data.
     */
    public void refresh() {
        if (adapter != null) adapter.onDataSourceChanged(loadConversations());
    }

    public List<ConversationInfo> loadConversations() {
        List<ConversationInfo> out = new ArrayList<>();
        String me = TUILogin.getLoginUser();
        if (me == null) return out;
        ImStore s = ImStore.get();
        for (ImStore.Conv c : s.convs(me)) {
            boolean group = c.id.startsWith("group_");
            String id = c.id.substring(c.id.indexOf('_') + 1), title, icon;
            synchronized (s) {
                if (group) {
                    ImStore.Group g = s.group(id);
                    if (g == null || !g.members.containsKey(me)) continue;
                    title = TextUtils.isEmpty(g.name) ? id : g.name;
                    icon = g.face;
                } else {
                    String remark = s.friends(me).get(id);
                    ImStore.User u = s.user(id);
                    title = !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(u.nick) ? u.nick : id;
                    icon = u.face;
                }
            }
            ImStore.Msg last = s.last(me, c.id);
            String text = !TextUtils.isEmpty(c.draft) ? "[草稿]" + c.draft
                    : last == null ? "" : ChatMessageBuilder.buildMessage(V2TIMMessage.of(last)).onGetDisplayString();
            out.add(new ConversationInfo(c.id, id, group, title, icon, text, last == null ? 0 : last.time, c.unread, c.pinned));
        }
        return out;
    }

    /** Deletes every group (or every one-to-one) conversation of the logged-in user. */
    public void deleteConversations(boolean group) {
        String me = TUILogin.getLoginUser();
        if (me == null) return;
        for (ImStore.Conv c : ImStore.get().convs(me)) if (c.id.startsWith("group_") == group) ImStore.get().deleteConv(me, c.id);
    }

    /** The app's notification sound (NoticeVoicePlayer lives in the app and stays silent in do-not-disturb). */
    private static void playNotice() {
        try {
            Object player = Class.forName("com.tencent.qcloud.tuikit.tuiconversation.util.NoticeVoicePlayer").getMethod("getInstance").invoke(null);
            player.getClass().getMethod("start").invoke(player);
        } catch (Throwable e) {
            Log.w("MessagePresenter", "no notification sound: " + e);
        }
    }
}
