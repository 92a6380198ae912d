// Stand-in for TUIChat's ChatInfo: who a chat is with (type 1 = one-to-one, 2 = group).
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.qcloud.tuicore.TUILogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatInfo implements Serializable {
    public static final int TYPE_C2C = 1, TYPE_GROUP = 2;
    private String id, chatName, faceUrl;
    private int type = TYPE_C2C;
    private List<String> targetGroupMemberList;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    /** Group members a targeted message (e.g. an exclusive red packet's tip) goes to; by default the logged-in user. */
    public List<String> getTargetGroupMemberList() {
        if (targetGroupMemberList != null) return targetGroupMemberList;
        List<String> l = new ArrayList<>();
        l.add(TUILogin.getLoginUser());
        return l;
    }

    public void setTargetGroupMemberList(List<String> list) { targetGroupMemberList = list; }

    @Override
    public String toString() { return "ChatInfo{" + type + "," + id + "," + chatName + "}"; }
}
