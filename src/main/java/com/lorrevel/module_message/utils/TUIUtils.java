/*
 * Wraps the Tencent IM and TUI kit for this module: it logs a user in, pushes their profile,
 * caches their own full profile and opens chats or calls. loginSuccess drives a nested callback
 * chain: IM login, then updateInfo, then a fetch of the user's own info, and only when all three
 * succeed does it store the do-not-disturb setting and open the main screen. A failure at any step
 * shows a toast and ends the chain. The remaining static methods pass straight through to TUILogin
 * or TUICore, so init must run before login and the start methods.
 */
package com.lorrevel.module_message.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorrevel.common_base.BaseApplication;
import com.lorrevel.common_base.bean.UserInfo;
import com.lorrevel.common_base.constants.Constants;
import com.lorrevel.common_base.util.AppUtil;
import com.hjq.toast.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class   TUIUtils {

    public static final String          TAG                  = "TUIUtils";
    /**
     * Set only by loginSuccess once the profile fetch succeeds, so it stays null before the first
     * successful login.
     */
    public static        V2TIMUserFullInfo sSelfFullInfo;


    public static void loginSuccess(UserInfo userBean){
        // The IM is initialised and the account list updated before the asynchronous login starts.
        BaseApplication.Companion.getContext().initIm();
        AppUtil.INSTANCE.changeLoginInfoList(userBean,true);
        // The IM user id and signature both come from the login bean that was passed in.
        login(userBean.getImNam(), userBean.getUserSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The profile is pushed only after login succeeds, since setting self info needs a
                // logged-in session.
                updateInfo(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // Asks for a one-element list holding the user's own id, so the result is
                        // read back from index 0.
                        V2TIMManager.getInstance().getUsersInfo(Arrays.asList(userBean.getImNam()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                               sSelfFullInfo = v2TIMUserFullInfos.get(0);
                               // A missing msgAlert entry turns do-not-disturb off; otherwise the
                               // raw bytes are decoded with the platform charset and only "1"
                               // turns it on (stored "1" gives true, "0" gives false).
                               if(sSelfFullInfo.getCustomInfo().get("msgAlert")==null){
                                   TUIConfig.getAppContext().getSharedPreferences("APP_SETTING",Context.MODE_PRIVATE).edit().putBoolean("message_no_disturbing", false).apply();
                               }else {
                                   TUIConfig.getAppContext().getSharedPreferences("APP_SETTING",Context.MODE_PRIVATE).edit().putBoolean("message_no_disturbing", "1".equals(new String(sSelfFullInfo.getCustomInfo().get("msgAlert")))).apply();
                               }
                                // NEW_TASK plus CLEAR_TASK empties the back stack, so Back from
                                // the main screen cannot return to the login screens.
                                ARouter.getInstance()
                                        .build("/main/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtils.show("Im登录失败, errCode = " + code + ", errInfo = " + desc);
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show("Im登录失败, errCode = " + code + ", errInfo = " + desc);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                ToastUtils.show("Im登录失败, errCode = " + errorCode + ", errInfo = " + errorInfo);
                DemoLog.i("Login", "imLogin errorCode = " + errorCode + ", errorInfo = " + errorInfo);
            }
        });
    }


    /**
     * Reads the profile from the login bean held in Constants rather than from any argument, so
     * that bean must already hold the current user; a null sex is sent as gender 1.
     */
    public static void updateInfo(final V2TIMCallback callback) {
        V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
        UserInfo userInfo = Constants.INSTANCE.getSLoginbean();
        userFullInfo.setNickname(userInfo.getNam());
        userFullInfo.setGender(userInfo.getSex() == null ? 1 : userInfo.getSex());
        userFullInfo.setFaceUrl(userInfo.getHeadUrl());
        V2TIMManager.getInstance().setSelfInfo(userFullInfo, callback);
    }

    /**
     * 以下是对TUICore进行的包装
     */

    /**
     * 初始化IMsdk
     */
    public static void init(Context context, int sdkAppID, V2TIMSDKConfig configs, V2TIMSDKListener listener) {
        TUILogin.init(context, sdkAppID, configs, listener);
    }

    public static void unInit() {
        TUILogin.unInit();
    }

    /**
     * 获取appContext
     */
    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }

    /**
     * 登录
     */
    public static void login(final String userId, final String userSig, final V2TIMCallback callback) {
        // Wraps the callback so that a null callback is allowed and both results are simply
        // dropped.
        TUILogin.login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout(final V2TIMCallback callback) {
        TUILogin.logout(callback);
    }

    //跳转用了 startActivity
    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }

    //跳转聊天
    public static void startChat(String chatId,String chatName,int chatType) {
        Bundle param = new Bundle();
        param.putString("chatId", chatId);
        param.putString("chatName",chatName);
        param.putInt("chatType",chatType);
        if(chatType== ChatInfo.TYPE_C2C){
            startActivity("C2CChatActivity", param);
        }else if(chatType == ChatInfo.TYPE_GROUP){
            startActivity("GroupChatActivity", param);
        }
    }


    /**
     * Sends the sender and the call data as a string-keyed map to the calling service's startCall
     * action through TUICore.
     */
    public static void startCall(String sender, String callModelData){
        Map<String, Object> param = new HashMap<>();
        param.put("sender", sender);
        param.put("call_model_data",callModelData);
        TUICore.callService("TUICallingService", "startCall", param);
    }
}
