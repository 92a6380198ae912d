// Stand-in for TUIChat's TUIMessageBean: base of every message shown in a chat, built around one V2TIMMessage.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.io.Serializable;

import stubs.im.ImStore;

public abstract class TUIMessageBean implements Serializable {
    public static final int MSG_TYPE_TEXT = 1, MSG_TYPE_CUSTOM = 2;
    private V2TIMMessage v2TIMMessage;
    private String extra, selectText;

    public void setCommonAttribute(V2TIMMessage message) { v2TIMMessage = message; }

    /** Text shown for this message in the conversation list. */
    public String onGetDisplayString() { return getExtra(); }

    /** Reads this message's own fields from the IM message. */
    public void onProcessMessage(V2TIMMessage message) {
    }

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() { return TUIReplyQuoteBean.class; }

    public V2TIMMessage getV2TIMMessage() { return v2TIMMessage; }

    public String getId() { return v2TIMMessage.getMsgID(); }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getSelectText() { return selectText; }

    public void setSelectText(String selectText) { this.selectText = selectText; }

    public int getMsgType() { return v2TIMMessage.getElemType(); }

    public boolean isSelf() { return v2TIMMessage.isSelf(); }

    public boolean isGroup() { return v2TIMMessage.getGroupID() != null; }

    public String getSender() {
        String s = v2TIMMessage.getSender();
        return s == null ? V2TIMManager.getInstance().getLoginUser() : s;
    }

    /** Seconds since the epoch. */
    public long getMessageTime() {
        long t = v2TIMMessage.getTimestamp();
        return t == 0 ? System.currentTimeMillis() / 1000 : t;
    }

    public String getNickName() {
        ImStore s = ImStore.get();
        synchronized (s) { return s.user(getSender()).nick; }
    }

    public String getFaceUrl() {
        ImStore s = ImStore.get();
        synchronized (s) { return s.user(getSender()).face; }
    }

    public String getNameCard() {
        if (!isGroup()) return "";
        ImStore.Member m = ImStore.get().member(v2TIMMessage.getGroupID(), getSender());
        return m == null ? "" : m.nameCard;
    }

    public String getFriendRemark() {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) return "";
        String r = ImStore.get().friends(me).get(getSender());
        return r == null ? "" : r;
    }

    /** Name card, then friend remark, then nickname, then user ID. */
    public String getUserDisplayName() {
        for (String n : new String[]{getNameCard(), getFriendRemark(), getNickName()}) if (n != null && !n.isEmpty()) return n;
        return getSender();
    }
}
