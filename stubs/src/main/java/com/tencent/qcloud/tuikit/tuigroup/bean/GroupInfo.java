// Stand-in for TUIGroup's GroupInfo: a group as the logged-in user sees it (roles, settings, custom info flags).
package com.tencent.qcloud.tuikit.tuigroup.bean;

import com.tencent.qcloud.tuicore.TUILogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.im.ImStore;

public class GroupInfo implements Serializable {
    private String id, groupName = "", faceUrl = "", notice = "", groupType = "", owner = "";
    private int joinType;
    private boolean owned, canManagerGroup, topChat, messageReceiveOption, allMuted;
    private final HashMap<String, byte[]> customInfo = new HashMap<>();
    private final List<String> members = new ArrayList<>();
    private final List<GroupMemberInfo> memberDetails = new ArrayList<>();

    /** The group as the logged-in user sees it, or null if it does not exist. */
    public static GroupInfo load(String groupId) {
        String me = TUILogin.getLoginUser();
        ImStore s = ImStore.get();
        synchronized (s) {
            ImStore.Group g = groupId == null ? null : s.group(groupId);
            if (g == null) return null;
            GroupInfo info = new GroupInfo();
            info.id = g.id;
            info.groupName = g.name;
            info.faceUrl = g.face;
            info.notice = g.notification;
            info.groupType = g.type;
            info.owner = g.owner;
            info.joinType = g.joinOption;
            info.allMuted = g.allMuted;
            info.customInfo.putAll(g.custom);
            info.members.addAll(g.members.keySet());
            for (ImStore.Member x : g.members.values()) {
                ImStore.User u = s.user(x.userId);
                String name = !x.nameCard.isEmpty() ? x.nameCard : !u.nick.isEmpty() ? u.nick : x.userId;
                info.memberDetails.add(new GroupMemberInfo(x.userId, name, u.face, x.role));
            }
            ImStore.Member m = me == null ? null : g.members.get(me);
            info.owned = me != null && me.equals(g.owner);
            info.canManagerGroup = m != null && m.role >= ImStore.ROLE_ADMIN;
            ImStore.Conv c = me == null ? null : s.conv(me, "group_" + g.id);
            info.topChat = c != null && c.pinned;
            info.messageReceiveOption = c != null && c.muted;
            return info;
        }
    }

    public String getId() { return id; }

    public String getGroupName() { return groupName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public String getNotice() { return notice; }

    public String getGroupType() { return groupType; }

    public int getMemberCount() { return members.size(); }

    /** Member user IDs, owner first. */
    public List<String> getMembers() { return members; }

    public List<GroupMemberInfo> getMemberDetails() { return memberDetails; }

    public String getOwner() { return owner; }

    /** Join option, as the IM SDK numbers it: 0 = nobody may join, 1 = approval needed, 2 = anyone may join. */
    public int getJoinType() { return joinType; }

    public void setJoinType(int joinType) { this.joinType = joinType; }

    public boolean isOwner() { return owned; }

    public boolean isCanManagerGroup() { return canManagerGroup; }

    public boolean isTopChat() { return topChat; }

    /** true = do not disturb. */
    public boolean getMessageReceiveOption() { return messageReceiveOption; }

    public boolean isAllMuted() { return allMuted; }

    public HashMap<String, byte[]> getCustomInfo() { return customInfo; }

    public boolean isOpenGroupProtect() { return flag("openGroupProtect"); }

    public boolean isOpenRedStatus() { return flag("openRedStatus"); }

    private boolean flag(String key) {
        byte[] v = customInfo.get(key);
        return v != null && "1".equals(new String(v));
    }
}
