// Stand-in for TUICore's ToastUtil: short and long toasts on the main thread.
package com.tencent.qcloud.tuicore.util;

import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

import stubs.im.Ui;

public class ToastUtil {
    public static void toastShortMessage(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void toastLongMessage(String msg) { show(msg, Toast.LENGTH_LONG); }

    private static void show(final String msg, final int length) {
        Ui.run(() -> Toast.makeText(TUIConfig.getAppContext(), msg, length).show());
    }
}
