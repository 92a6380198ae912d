// Stand-in for TUIContact's ContactItemBean: one contact (a user as seen by the logged-in user).
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

import stubs.im.ImStore;

public class ContactItemBean implements Serializable {
    private String id = "", remark = "", nickName = "", avatarUrl = "", signature = "";
    private boolean isFriend, isBlackList;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) { this.id = id; }

    /** Fills this bean from the IM store as user me sees user id. */
    public ContactItemBean load(String me, String id) {
        ImStore s = ImStore.get();
        synchronized (s) {
            ImStore.User u = s.user(id);
            this.id = id;
            nickName = u.nick;
            avatarUrl = u.face;
            signature = u.signature;
            String r = s.friends(me).get(id);
            isFriend = r != null;
            remark = r == null ? "" : r;
            isBlackList = s.blacklist(me).contains(id);
        }
        return this;
    }

    /** Remark, then nickname, then ID. */
    public String getDisplayName() {
        return !remark.isEmpty() ? remark : nickName != null && !nickName.isEmpty() ? nickName : id;
    }

    public String getId() { return id; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark == null ? "" : remark; }

    public String getNickName() { return nickName; }

    public String getAvatarUrl() { return avatarUrl; }

    public String getSignature() { return signature; }

    public boolean isFriend() { return isFriend; }

    public boolean isBlackList() { return isBlackList; }
}
