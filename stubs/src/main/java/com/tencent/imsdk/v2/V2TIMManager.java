// Stand-in for the Tencent IM SDK's V2TIMManager: login and profiles over the in-process IM store (any userSig is accepted).
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private volatile String loginUser;
    private boolean inited;

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMFriendshipManager getFriendshipManager() { return V2TIMFriendshipManager.INSTANCE; }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        inited = true;
        return true;
    }

    public void unInitSDK() {
        inited = false;
        loginUser = null;
    }

    /**
     * This works even if initSDK was never called, whereas the SDK rejects a login before init.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(6017, "userID is empty");
            return;
        }
        ImStore.get().user(userID);
        loginUser = userID;
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) callback.onSuccess();
    }

    public String getLoginUser() { return loginUser; }

    /**
     * Callbacks here fire before the method returns, whereas the SDK delivers its answers
     * asynchronously.
     */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        ImStore s = ImStore.get();
        synchronized (s) {
            for (String id : userIDList) if (id != null && s.hasUser(id)) out.add(new V2TIMUserFullInfo(s.user(id)));
        }
        if (out.isEmpty()) callback.onError(6013, "no such user");
        else callback.onSuccess(out);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            if (callback != null) callback.onError(6014, "not logged in");
            return;
        }
        ImStore s = ImStore.get();
        synchronized (s) {
            info.applyTo(s.user(me));
        }
        s.changed(me);
        if (callback != null) callback.onSuccess();
    }
}
