// Stand-in for TUIContact's GroupInfo: a group as shown on a "join group" card.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private final String id, groupName, faceUrl;

    public GroupInfo(String id, String groupName, String faceUrl) {
        this.id = id;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getId() { return id; }

    public String getGroupName() { return groupName; }

    public String getFaceUrl() { return faceUrl; }
}
