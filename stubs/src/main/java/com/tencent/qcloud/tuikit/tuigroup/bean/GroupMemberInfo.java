// Stand-in for TUIGroup's GroupMemberInfo: one member of a group (ID, shown name, avatar, role).
package com.tencent.qcloud.tuikit.tuigroup.bean;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    public static final int TYPE_MEMBER = 200, TYPE_ADMIN = 300, TYPE_OWNER = 400;
    private final String account, displayName, iconUrl;
    private final int memberType;

    public GroupMemberInfo(String account, String displayName, String iconUrl, int memberType) {
        this.account = account;
        this.displayName = displayName;
        this.iconUrl = iconUrl;
        this.memberType = memberType;
    }

    public String getAccount() { return account; }

    /** Name card in the group, then nickname, then ID. */
    public String getDisplayName() { return displayName; }

    public String getIconUrl() { return iconUrl; }

    public int getMemberType() { return memberType; }
}
