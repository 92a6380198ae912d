// Stand-in for TUIChat's BusinessCardMessageBean: a shared contact card (IM user ID).
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class BusinessCardMessageBean extends TUIMessageBean {
    public String imId;
}
