// Stand-in for TUIConversation's ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;

/**
 * No setters here, unlike TUIConversation's class, so a change means a new object.
 */
public class ConversationInfo implements Serializable {
    private final String conversationId, id, title, iconUrl, lastMessage;
    private final boolean group, top;
    private final int unRead;
    private final long lastMessageTime;

    public ConversationInfo(String conversationId, String id, boolean group, String title, String iconUrl, String lastMessage,
                            long lastMessageTime, int unRead, boolean top) {
        this.conversationId = conversationId;
        this.id = id;
        this.group = group;
        this.title = title;
        this.iconUrl = iconUrl;
        this.lastMessage = lastMessage;
        this.lastMessageTime = lastMessageTime;
        this.unRead = unRead;
        this.top = top;
    }

    public String getConversationId() { return conversationId; }

    /** The peer's user ID or the group ID. */
    public String getId() { return id; }

    public boolean isGroup() { return group; }

    public String getTitle() { return title; }

    public String getIconUrl() { return iconUrl; }

    /**
     * A display string here, not a V2TIMMessage as in TUIConversation.
     */
    public String getLastMessage() { return lastMessage; }

    /** Seconds since the epoch (0 = no message yet). */
    public long getLastMessageTime() { return lastMessageTime; }

    public int getUnRead() { return unRead; }

    public boolean isTop() { return top; }
}
