// Stand-in for TUIChat's CallingMessageBean: a voice (1) or video (2) call record with the peer's user ID.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CallingMessageBean extends TUIMessageBean {
    private int callType;
    private String userId;

    /**
     * callType and userId are never set in this stub, so these give 0 and null, unlike TUIChat,
     * which reads them from the call message.
     */
    public int getCallType() { return callType; }

    public String getUserId() { return userId; }
}
