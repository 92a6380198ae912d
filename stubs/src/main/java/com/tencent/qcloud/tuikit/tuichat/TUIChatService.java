// Stand-in for TUIChat's TUIChatService: the chat component's context and its event subscriptions.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUILogin;


import stubs.im.ImStore;

public class TUIChatService {
    private static final TUICore.ITUINotification CLEAR_GROUP = (key, subKey, param) -> {
        Object id = param == null ? null : param.get("groupId");
        String me = TUILogin.getLoginUser();
        if (id != null && me != null) ImStore.get().clearHistory(me, "group_" + id);
    };

    public static Context getAppContext() { return TUIConfig.getAppContext(); }

    /** Clears a group's history for the logged-in user when the group info page asks for it. */
    public static void init() {
        TUICore.registerEvent("eventGroup", "eventSubKeyGroupClearMessage", CLEAR_GROUP);
    }
}
