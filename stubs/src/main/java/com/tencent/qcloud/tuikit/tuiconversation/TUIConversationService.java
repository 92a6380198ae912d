// Stand-in for TUIConversation's TUIConversationService: the conversation component's context.
package com.tencent.qcloud.tuikit.tuiconversation;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

public class TUIConversationService {
    public static Context getAppContext() { return TUIConfig.getAppContext(); }
}
