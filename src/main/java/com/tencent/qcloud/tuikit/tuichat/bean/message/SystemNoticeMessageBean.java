/*
 * Reads a notice's title, content and time from its custom JSON data, and sets the extra to a
 * fixed label followed by the title.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * A system notice ({"title", "time" in ms, "content" text or image URL}).
 */
public class SystemNoticeMessageBean extends TUIMessageBean {
    public String title = "", content = "";
    public long time;

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(new String(message.getCustomElem().getData()));
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            // Without a time field this uses the message timestamp in seconds times 1000; for
            // example, 12 becomes 12000. On bad JSON, time stays 0 and the extra carries the label
            // alone.
            time = jsonObject.optLong("time", message.getTimestamp() * 1000);
        } catch (Exception ignored) {
        }
        setExtra("[系统通知]" + title);
    }
}
