// Stand-in for the hjq ToastUtils library (not on Maven Central): shows a plain Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application app;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        app = application;
    }

    public static void show(CharSequence text) {
        if (app == null || text == null) return;
        MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int id) {
        if (app != null) show(app.getString(id));
    }
}
