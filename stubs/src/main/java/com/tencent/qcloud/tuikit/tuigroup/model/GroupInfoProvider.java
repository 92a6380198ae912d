// Stand-in for TUIGroup's GroupInfoProvider: reads groups from the IM store and changes their settings.
package com.tencent.qcloud.tuikit.tuigroup.model;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

import stubs.im.ImStore;

public class GroupInfoProvider {
    public static final String MODULE = "TUIGroup";
    public static final int TYPE_NAME = 1, TYPE_NOTICE = 2, TYPE_JOIN = 3, TYPE_NICKNAME = 17;

    /** Null when the logged-in user may change the group (managers only if needManager), else the reason. */
    public static String check(String groupId, boolean needManager) {
        String me = TUILogin.getLoginUser();
        ImStore.Member m = groupId == null || me == null ? null : ImStore.get().member(groupId, me);
        if (m == null) return "not a member of this group";
        if (needManager && m.role < ImStore.ROLE_ADMIN) return "only the owner or an admin may do this";
        return null;
    }

    /** Sets the name (1), notice (2) or join option (3) of a group. */
    public static String modify(String groupId, Object value, int type) {
        String err = check(groupId, type != TYPE_NAME);
        if (err != null) return err;
        ImStore s = ImStore.get();
        synchronized (s) {
            ImStore.Group g = s.group(groupId);
            if (type == TYPE_NAME) g.name = String.valueOf(value);
            else if (type == TYPE_NOTICE) g.notification = String.valueOf(value);
            else if (type == TYPE_JOIN) g.joinOption = (Integer) value;
        }
        s.groupChanged(groupId);
        return null;
    }

    public static void modifyGroupNotification(String groupId, String notice, IUIKitCallback<Void> callback) {
        done(modify(groupId, notice, TYPE_NOTICE), callback);
    }

    /**
     * Calls back before returning and uses 10007 for any refusal. The real provider answers only
     * after the IM SDK replies, with the SDK's own code.
     */
    public static void modifyGroupInfo(GroupInfo info, Object value, int type, IUIKitCallback<Integer> callback) {
        String err = modify(info.getId(), value, type);
        if (err != null) {
            callback.onError(MODULE, 10007, err);
            return;
        }
        if (type == TYPE_JOIN) info.setJoinType((Integer) value);
        callback.onSuccess(type);
    }

    /** Only the owner may hand the group to another member. */
    public static void transferGroupOwner(String groupId, String newOwner, IUIKitCallback<Void> callback) {
        ImStore s = ImStore.get();
        if (!TUILogin.getLoginUser().equals(s.groupOwner(groupId)) || s.member(groupId, newOwner) == null) {
            callback.onError(MODULE, 10004, "only the owner may transfer the group to a member");
            return;
        }
        s.transferOwner(groupId, newOwner);
        callback.onSuccess(null);
    }

    public static void done(String err, IUIKitCallback<Void> callback) {
        if (err == null) callback.onSuccess(null);
        else callback.onError(MODULE, 10007, err);
    }
}
