// Stand-in for TUIChat's TUIChatUtils: chat type checks.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class TUIChatUtils {
    public static boolean isGroupChat(int chatType) { return chatType == ChatInfo.TYPE_GROUP; }
}
