// Stand-in for TUICore's TUIThemeManager: resolves a theme attribute to the resource it points at.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

public class TUIThemeManager {
    public static int getAttrResId(Context context, int attrId) {
        TypedValue v = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrId, v, true)) return 0;
        return v.resourceId;
    }
}
