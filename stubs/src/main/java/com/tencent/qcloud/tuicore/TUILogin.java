// Stand-in for TUICore's TUILogin: starts the in-process IM and logs a user in to it.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class TUILogin {
    /**
     * The listener argument is ignored in this stub, so it never hears SDK events, unlike
     * TUILogin, which forwards them to it.
     */
    public static void init(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        TUIConfig.setAppContext(context);
        V2TIMManager.getInstance().initSDK(context, sdkAppID, config);
        TUIChatService.init();
    }

    public static void unInit() {
        V2TIMManager.getInstance().unInitSDK();
    }

    public static Context getAppContext() { return TUIConfig.getAppContext(); }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static String getLoginUser() { return V2TIMManager.getInstance().getLoginUser(); }
}
