// Stand-in for TUIGroup's GroupInfoPresenter: one group's info and the logged-in user's actions on it, over the IM store.
package com.tencent.qcloud.tuikit.tuigroup.presenter;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberLayout;

import java.util.Collections;
import java.util.List;

import stubs.im.ImStore;

/**
 * Each action changes the local IM store and calls back before returning. TUIGroup's presenter
 * goes through the IM SDK and answers later.
 */
public class GroupInfoPresenter {
    private final IGroupMemberLayout layout;
    private GroupInfo groupInfo;

    public GroupInfoPresenter(IGroupMemberLayout layout) { this.layout = layout; }

    private static String me() { return TUILogin.getLoginUser(); }

    private String groupId() { return groupInfo == null ? null : groupInfo.getId(); }

    public void loadGroupInfo(String groupId) {
        groupInfo = GroupInfo.load(groupId);
        layout.onGroupInfoChanged(groupInfo);
    }

    /** The logged-in user's name card in the loaded group. */
    public String getNickName() {
        ImStore.Member m = ImStore.get().member(groupId(), me());
        return m == null ? "" : m.nameCard;
    }

    public void modifyGroupFaceUrl(String groupId, String url, IUIKitCallback<Void> callback) {
        String err = GroupInfoProvider.check(groupId, true);
        if (err == null) {
            synchronized (ImStore.get()) { ImStore.get().group(groupId).face = url; }
            ImStore.get().groupChanged(groupId);
        }
        GroupInfoProvider.done(err, callback);
    }

    public void setTopConversation(String groupId, boolean top, IUIKitCallback<Void> callback) {
        ImStore.get().conv(me(), "group_" + groupId).pinned = top;
        ImStore.get().changed(me());
        callback.onSuccess(null);
    }

    /** type: 1 name, 2 notice, 3 join option (value = index). */
    public void modifyGroupInfo(Object value, int type) {
        String err = GroupInfoProvider.modify(groupId(), value, type);
        if (err == null) layout.onGroupInfoModified(value, type);
        else ToastUtil.toastShortMessage(err);
    }

    public void modifyGroupName(String name) { modifyGroupInfo(name, GroupInfoProvider.TYPE_NAME); }

    public void modifyMyGroupNickname(String nickname) {
        ImStore.Member m = ImStore.get().member(groupId(), me());
        if (m == null) {
            ToastUtil.toastShortMessage("not a member of this group");
            return;
        }
        m.nameCard = nickname;
        ImStore.get().groupChanged(groupId());
        layout.onGroupInfoModified(nickname, GroupInfoProvider.TYPE_NICKNAME);
    }

    public void deleteGroup(IUIKitCallback<Void> callback) {
        if (groupInfo == null || !groupInfo.isOwner()) {
            GroupInfoProvider.done("only the owner may dismiss the group", callback);
            return;
        }
        ImStore.get().dismissGroup(groupId());
        callback.onSuccess(null);
    }

    /** An owner who quits hands the group to the next member first (or dismisses it when alone). */
    public void quitGroup(IUIKitCallback<Void> callback) {
        String id = groupId();
        ImStore s = ImStore.get();
        if (id == null || s.member(id, me()) == null) {
            GroupInfoProvider.done("not a member of this group", callback);
            return;
        }
        if (me().equals(s.groupOwner(id))) {
            List<String> members = s.groupMembers(id);
            members.remove(me());
            if (members.isEmpty()) {
                s.dismissGroup(id);
                callback.onSuccess(null);
                return;
            }
            s.transferOwner(id, members.get(0));
        }
        s.removeMembers(id, Collections.singletonList(me()));
        callback.onSuccess(null);
    }

    /** noDisturb = true mutes the group for the logged-in user. */
    public void setGroupReceiveMessageOpt(GroupInfo info, boolean noDisturb) {
        ImStore.get().conv(me(), "group_" + info.getId()).muted = noDisturb;
    }

    public void deleteGroupMembers(String groupId, List<String> members, IUIKitCallback<List<String>> callback) {
        String err = GroupInfoProvider.check(groupId, true);
        if (err != null) {
            callback.onError(GroupInfoProvider.MODULE, 10007, err);
            return;
        }
        ImStore.get().removeMembers(groupId, members);
        callback.onSuccess(members);
    }

    public void transferGroupOwner(String groupId, String newOwner, IUIKitCallback<Void> callback) {
        GroupInfoProvider.transferGroupOwner(groupId, newOwner, callback);
    }
}
