// Stand-in for TUIChat's LocationMessageBean: a shared place.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class LocationMessageBean extends TUIMessageBean {
    public String desc;
    public double longitude, latitude;
}
