// Stand-in for the Tencent IM SDK's V2TIMMessage: one message (text or custom) as seen by the logged-in user.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.List;

import stubs.im.ImStore;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = ImStore.ELEM_TEXT, V2TIM_ELEM_TYPE_CUSTOM = ImStore.ELEM_CUSTOM;
    private String msgID, sender, userID, groupID, localCustomData;
    private long timestamp;
    private final int elemType;
    private final String text, description;
    private final byte[] data, extension;
    private final List<String> receivers;

    private V2TIMMessage(int elemType, String text, byte[] data, String description, byte[] extension, List<String> receivers) {
        this.elemType = elemType;
        this.text = text;
        this.data = data;
        this.description = description;
        this.extension = extension;
        this.receivers = receivers;
    }

    /** A text message not yet sent. */
    public static V2TIMMessage createText(String text) {
        return new V2TIMMessage(ImStore.ELEM_TEXT, text, null, null, null, null);
    }

    /** A custom message not yet sent; receivers limits a group message to those members (null = all). */
    public static V2TIMMessage createCustom(byte[] data, String description, byte[] extension, List<String> receivers) {
        return new V2TIMMessage(ImStore.ELEM_CUSTOM, null, data, description, extension, receivers);
    }

    /** The stored message as the IM store holds it. */
    public static V2TIMMessage of(ImStore.Msg m) {
        V2TIMMessage v = new V2TIMMessage(m.elemType, m.text, m.data, m.desc, m.ext, m.receivers);
        v.msgID = m.id;
        v.sender = m.sender;
        v.userID = m.groupId == null ? m.toUser : null;
        v.groupID = m.groupId;
        v.timestamp = m.time;
        return v;
    }

    /** Stores this message from the logged-in user into a one-to-one (toUser) or group conversation. */
    public ImStore.Msg send(String toUser, String groupId) {
        // The SDK's message has no send of its own. The SDK sends through
        // V2TIMMessageManager.sendMessage and calls back later, while this stub stores the message
        // at once.
        String me = V2TIMManager.getInstance().getLoginUser();
        ImStore.Msg m = ImStore.get().send(me, toUser, groupId, elemType, text, data, description, extension, receivers);
        msgID = m.id;
        sender = me;
        userID = toUser;
        groupID = groupId;
        timestamp = m.time;
        return m;
    }

    public String getMsgID() { return msgID; }

    public String getSender() { return sender; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public long getTimestamp() { return timestamp; }

    public int getElemType() { return elemType; }

    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public V2TIMTextElem getTextElem() { return elemType == ImStore.ELEM_TEXT ? new V2TIMTextElem(text) : null; }

    public V2TIMCustomElem getCustomElem() {
        return elemType == ImStore.ELEM_CUSTOM ? new V2TIMCustomElem(data, description, extension) : null;
    }

    /** Data kept on this device only: per message and per logged-in user. */
    public String getLocalCustomData() {
        if (msgID == null) return localCustomData == null ? "" : localCustomData;
        ImStore s = ImStore.get();
        synchronized (s) {
            ImStore.Msg m = s.message(msgID);
            String v = m == null ? null : m.localCustomData.get(V2TIMManager.getInstance().getLoginUser());
            return v == null ? "" : v;
        }
    }

    public void setLocalCustomData(String value) {
        localCustomData = value;
        if (msgID == null) return;
        ImStore s = ImStore.get();
        synchronized (s) {
            ImStore.Msg m = s.message(msgID);
            if (m != null) m.localCustomData.put(V2TIMManager.getInstance().getLoginUser(), value);
        }
    }
}
