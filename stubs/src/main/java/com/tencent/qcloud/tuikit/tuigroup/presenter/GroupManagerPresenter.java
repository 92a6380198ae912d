// Stand-in for TUIGroup's GroupManagerPresenter: owner/admin settings of a group (custom info flags, mute all, owner).
package com.tencent.qcloud.tuikit.tuigroup.presenter;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.Map;

import stubs.im.ImStore;

public class GroupManagerPresenter {
    public void setCustomInfo(String groupId, Map<String, byte[]> customInfo, IUIKitCallback<Void> callback) {
        String err = GroupInfoProvider.check(groupId, true);
        if (err == null) {
            synchronized (ImStore.get()) { ImStore.get().group(groupId).custom.putAll(customInfo); }
            ImStore.get().groupChanged(groupId);
        }
        GroupInfoProvider.done(err, callback);
    }

    public void muteAll(String groupId, boolean mute, IUIKitCallback<Void> callback) {
        String err = GroupInfoProvider.check(groupId, true);
        if (err == null) {
            synchronized (ImStore.get()) { ImStore.get().group(groupId).allMuted = mute; }
            ImStore.get().groupChanged(groupId);
        }
        GroupInfoProvider.done(err, callback);
    }

    public void transferGroupOwner(String groupId, String newOwner, IUIKitCallback<Void> callback) {
        GroupInfoProvider.transferGroupOwner(groupId, newOwner, callback);
    }

    public void loadGroupInfo(String groupId, IUIKitCallback<GroupInfo> callback) {
        GroupInfo info = GroupInfo.load(groupId);
        if (info == null) callback.onError(GroupInfoProvider.MODULE, 10010, "group not found");
        else callback.onSuccess(info);
    }
}
