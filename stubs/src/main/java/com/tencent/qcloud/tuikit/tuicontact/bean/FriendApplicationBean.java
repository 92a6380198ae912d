// Stand-in for TUIContact's FriendApplicationBean: a friend request someone sent to the logged-in user.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.io.Serializable;

public class FriendApplicationBean implements Serializable {
    private String userId, nickName, addWording, faceUrl;

    public void convertFromTimFriendApplication(V2TIMFriendApplication application) {
        userId = application.getUserID();
        nickName = application.getNickname();
        addWording = application.getAddWording();
        faceUrl = application.getFaceUrl();
    }

    public String getUserId() { return userId; }

    public String getNickName() { return nickName; }

    public String getAddWording() { return addWording; }

    public String getFaceUrl() { return faceUrl; }
}
