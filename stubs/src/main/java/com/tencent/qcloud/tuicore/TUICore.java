// Stand-in for TUICore's router and event bus: opens screens by name and passes events between components.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {
    private static final String TAG = "TUICore";
    private static final String CHAT = "com.lorrevel.module_message.ui.activity.chat.";
    /** Screen name -> activity class; names not listed are looked up by simple name among the manifest's activities. */
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final Map<String, List<ITUINotification>> EVENTS = new HashMap<>();

    static {
        for (String n : new String[]{"C2CChatActivity", "GroupChatActivity", "FriendProfileActivity", "C2CChatDetailActivity",
                "AddressDetailActivity", "GroupMemberActivity"}) ROUTES.put(n, CHAT + n);
        ROUTES.put("SendRedPackageActivity", "com.lorrevel.module_message.ui.activity.redpacket.SendRedPackageActivity");
        ROUTES.put("TransferAccountActivity", "com.lorrevel.module_message.ui.activity.redpacket.TransferAccountActivity");
    }

    public interface ITUINotification {
        void onNotifyEvent(String key, String subKey, Map<String, Object> param);
    }

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    /** starter is a Fragment or an Activity (the result goes back to it), or null. */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context ctx = starter instanceof Fragment ? ((Fragment) starter).requireContext()
                : starter instanceof Activity ? (Activity) starter : TUIConfig.getAppContext();
        String cls = resolve(ctx, activityName);
        if (cls == null) {
            Log.w(TAG, "no screen for " + activityName + ", ignored");
            return;
        }
        Intent intent = new Intent().setClassName(ctx, cls);
        if (param != null) intent.putExtras(param);
        if (starter instanceof Fragment) ((Fragment) starter).startActivityForResult(intent, requestCode);
        else if (starter instanceof Activity) ((Activity) starter).startActivityForResult(intent, requestCode);
        else ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static String resolve(Context ctx, String name) {
        String cls = ROUTES.get(name);
        if (cls != null && exists(cls)) return cls;
        String found = null;
        try {
            ActivityInfo[] all = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (all != null) for (ActivityInfo a : all) {
                if (!a.name.endsWith("." + name) || !exists(a.name)) continue;
                if (found == null || !a.name.startsWith("com.tencent.")) found = a.name; // app screens win
            }
        } catch (Exception e) {
            Log.w(TAG, "manifest lookup failed", e);
        }
        return found;
    }

    private static boolean exists(String cls) {
        try {
            Class.forName(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** No calling (voice/video) service exists here. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        // This stub always returns null and never reaches a service, unlike TUICore, which passes
        // the call to the service registered under that name and returns its result.
        Log.w(TAG, "no service " + serviceName + "." + method);
        return null;
    }

    public static synchronized void registerEvent(String key, String subKey, ITUINotification n) {
        String k = key + "/" + subKey;
        if (!EVENTS.containsKey(k)) EVENTS.put(k, new ArrayList<ITUINotification>());
        if (!EVENTS.get(k).contains(n)) EVENTS.get(k).add(n);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> l;
        synchronized (TUICore.class) {
            l = EVENTS.containsKey(key + "/" + subKey) ? new ArrayList<>(EVENTS.get(key + "/" + subKey)) : new ArrayList<ITUINotification>();
        }
        for (ITUINotification n : l) n.onNotifyEvent(key, subKey, param);
    }
}
