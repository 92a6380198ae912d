// Stand-in for the Tencent IM SDK's V2TIMFriendApplication: a pending friend request, as one of its two users sees it.
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    /** Sent to the viewing user, or sent by them. */
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1, V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    private final String userID, nickname, faceUrl, addWording;
    private final int type;

    V2TIMFriendApplication(String userID, String nickname, String faceUrl, String addWording, int type) {
        this.userID = userID;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
        this.type = type;
    }

    /** The other user of the request. */
    public String getUserID() { return userID; }

    public String getNickname() { return nickname; }

    public String getFaceUrl() { return faceUrl; }

    public String getAddWording() { return addWording; }

    public int getType() { return type; }
}
