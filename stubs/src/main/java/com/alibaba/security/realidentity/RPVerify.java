// Stand-in for the real-name verification SDK (a face-check service that can't be had here): the check
// with the server's token is taken as passed, and the listener hears it on the main thread.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPVerify {
    public static void start(Context context, String token, RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAudit(RPResult.AUDIT_PASS, null, null);
            listener.onFinish(RPResult.AUDIT_PASS, "1", "ok");
        });
    }
}
