// Stand-in for TUICore's TUIConfig: the application context and the logged-in user's nickname.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;

import stubs.im.ImStore;

public class TUIConfig {
    private static Context appContext;

    static void setAppContext(Context context) { appContext = context.getApplicationContext(); }

    public static Context getAppContext() {
        if (appContext == null) {
            try { // before TUILogin.init: the running application
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return appContext;
    }

    public static String getSelfNickName() {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) return "";
        ImStore s = ImStore.get();
        synchronized (s) { return s.user(me).nick; }
    }
}
