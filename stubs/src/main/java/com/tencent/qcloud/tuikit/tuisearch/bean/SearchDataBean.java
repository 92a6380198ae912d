// Stand-in for TUISearch's SearchDataBean: the conversation a history search runs in.
package com.tencent.qcloud.tuikit.tuisearch.bean;

import java.io.Serializable;

public class SearchDataBean implements Serializable {
    private String groupID, userID, title, iconPath;
    private boolean isGroup;

    public String getGroupID() { return groupID; }

    public void setGroupID(String groupID) { this.groupID = groupID; }

    public String getUserID() { return userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getIconPath() { return iconPath; }

    public void setIconPath(String iconPath) { this.iconPath = iconPath; }

    public boolean isGroup() { return isGroup; }

    public void setGroup(boolean group) { isGroup = group; }
}
