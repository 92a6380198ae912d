// Stand-in for TUIContact's ContactUtils: opens a one-to-one or group chat.
package com.tencent.qcloud.tuikit.tuicontact.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

public class ContactUtils {
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Bundle b = new Bundle();
        b.putString("chatId", chatId);
        b.putInt("chatType", chatType);
        b.putString("chatName", chatName);
        b.putString("groupType", groupType);
        TUICore.startActivity(chatType == 1 ? "C2CChatActivity" : "GroupChatActivity", b);
    }
}
