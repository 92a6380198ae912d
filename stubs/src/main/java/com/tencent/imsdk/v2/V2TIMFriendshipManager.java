// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager: the logged-in user's friend requests in the in-process IM store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    /** Requests others sent to the logged-in user (COME_IN) and those the user sent (SEND_OUT), oldest first. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMFriendApplication> out = new ArrayList<>();
        ImStore s = ImStore.get();
        synchronized (s) {
            for (ImStore.FriendRequest r : s.requests()) {
                boolean in = r.to.equals(me);
                if (!in && !r.from.equals(me)) continue;
                ImStore.User other = s.user(in ? r.from : r.to);
                out.add(new V2TIMFriendApplication(other.id, other.nick, other.face, r.wording, in
                        ? V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN : V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
            }
        }
        // The callback runs on the calling thread before this method returns, whereas the SDK
        // answers later, once its server replies.
        callback.onSuccess(new V2TIMFriendApplicationResult(out));
    }
}
