// Stand-in for TUIContact's FriendProfilePresenter: profile, friendship, blacklist and chat settings of one user in the IM store.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactGroupApplyInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.interfaces.IFriendProfileLayout;

import java.util.Collections;
import java.util.List;

import stubs.im.ImStore;

public class FriendProfilePresenter {
    private static final String MODULE = "TUIContact";
    private IFriendProfileLayout layout;

    private static String me() { return TUILogin.getLoginUser(); }

    private static ImStore store() { return ImStore.get(); }

    public void setFriendProfileLayout(IFriendProfileLayout layout) { this.layout = layout; }

    /** Answers later on the main thread, as the cloud does (callers finish setting up their page first). */
    public void getUsersInfo(String id, ContactItemBean bean) {
        if (id == null || me() == null) return;
        bean.load(me(), id);
        new Handler(Looper.getMainLooper()).post(() -> { if (layout != null) layout.onDataSourceChanged(bean); });
    }

    public static boolean isTopConversation(String id) {
        return me() != null && store().conv(me(), "c2c_" + id).pinned;
    }

    public void setConversationTop(String id, boolean top) {
        store().conv(me(), "c2c_" + id).pinned = top;
        store().changed(me());
    }

    public void addToBlackList(List<String> ids) {
        store().blacklist(me()).addAll(ids);
        store().changed(me());
    }

    public void deleteFromBlackList(List<String> ids) {
        store().blacklist(me()).removeAll(ids);
        store().changed(me());
    }

    /** true = do not disturb. */
    public void getC2CReceiveMessageOpt(List<String> ids, IUIKitCallback<Boolean> callback) {
        callback.onSuccess(!ids.isEmpty() && store().conv(me(), "c2c_" + ids.get(0)).muted);
    }

    public void setC2CReceiveMessageOpt(List<String> ids, boolean noDisturb) {
        for (String id : ids) store().conv(me(), "c2c_" + id).muted = noDisturb;
    }

    public void acceptFriendApplication(FriendApplicationBean bean, int responseType, IUIKitCallback<Void> callback) {
        // The `responseType` argument is ignored: accepting always adds both users as friends, as
        // `addFriend` in the store does.
        store().addFriend(me(), bean.getUserId(), "", "");
        callback.onSuccess(null);
    }

    public void refuseFriendApplication(FriendApplicationBean bean, IUIKitCallback<Void> callback) {
        store().removeRequest(bean.getUserId(), me());
        store().changed(me());
        callback.onSuccess(null);
    }

    public void acceptJoinGroupApply(ContactGroupApplyInfo info, IUIKitCallback<Void> callback) {
        String group = info.getTimGroupApplication() == null ? null : info.getTimGroupApplication().getGroupID();
        if (group == null || store().group(group) == null) {
            callback.onError(MODULE, 10010, "group not found");
            return;
        }
        store().addMembers(group, Collections.singletonList(info.getFromUser()));
        callback.onSuccess(null);
    }

    public void refuseJoinGroupApply(ContactGroupApplyInfo info, String reason, IUIKitCallback<Void> callback) {
        // This stub never removes a pending join request and ignores the reason; it only reports
        // success.
        callback.onSuccess(null);
    }

    public void deleteFriend(List<String> ids, IUIKitCallback<Void> callback) {
        store().deleteFriends(me(), ids);
        callback.onSuccess(null);
    }

    /** Join option 0 forbids joining; otherwise the user joins at once. */
    public void joinGroup(String groupId, String reason, IUIKitCallback<Void> callback) {
        ImStore.Group g = store().group(groupId);
        if (g == null) callback.onError(MODULE, 10010, "group not found");
        else if (g.joinOption == 0) callback.onError(MODULE, 10013, "this group does not allow joining");
        else {
            store().addMembers(groupId, Collections.singletonList(me()));
            callback.onSuccess(null);
        }
    }

    /** Friends at once when the user allows anyone or asked us first; otherwise a pending request. */
    public void addFriend(String userId, String addWording, String friendGroup, String remark, IUIKitCallback<Pair<Integer, String>> callback) {
        if (userId == null || userId.equals(me())) {
            callback.onError(MODULE, 30524, "cannot add yourself");
            return;
        }
        // The `friendGroup` argument is ignored: this stub keeps no friend groups.
        boolean done = store().addFriend(me(), userId, addWording, remark);
        callback.onSuccess(done ? new Pair<>(0, "添加成功") : new Pair<>(30539, "等待对方验证"));
    }

    public void modifyRemark(String id, String remark, IUIKitCallback<String> callback) {
        if (!store().friends(me()).containsKey(id)) {
            callback.onError(MODULE, 30001, "not a friend");
            return;
        }
        store().friends(me()).put(id, remark);
        store().changed(me());
        callback.onSuccess(remark);
    }
}
