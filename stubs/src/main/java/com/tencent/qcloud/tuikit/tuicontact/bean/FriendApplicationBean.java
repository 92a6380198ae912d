// Stand-in for TUIContact's FriendApplicationBean: a friend request someone sent to the logged-in user.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class FriendApplicationBean implements Serializable {
    private final String userId, nickName, addWording, faceUrl;

    public FriendApplicationBean(String userId, String nickName, String addWording, String faceUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.addWording = addWording;
        this.faceUrl = faceUrl;
    }

    public String getUserId() { return userId; }

    public String getNickName() { return nickName; }

    public String getAddWording() { return addWording; }

    public String getFaceUrl() { return faceUrl; }
}
