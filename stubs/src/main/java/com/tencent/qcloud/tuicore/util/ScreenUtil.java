// Stand-in for TUICore's ScreenUtil: dp to pixels.
package com.tencent.qcloud.tuicore.util;

import com.tencent.qcloud.tuicore.TUIConfig;

public class ScreenUtil {
    public static int dip2px(float dp) {
        return Math.round(dp * TUIConfig.getAppContext().getResources().getDisplayMetrics().density);
    }
}
