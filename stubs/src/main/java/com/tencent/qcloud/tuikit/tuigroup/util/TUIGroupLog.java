// Stand-in for TUIGroup's TUIGroupLog: logging through android.util.Log.
package com.tencent.qcloud.tuikit.tuigroup.util;

import android.util.Log;

public class TUIGroupLog {
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
