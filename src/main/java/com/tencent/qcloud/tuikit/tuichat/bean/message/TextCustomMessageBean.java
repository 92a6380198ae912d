/*
 * Reads the text field of a custom message's JSON data and uses it as the extra.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * A custom message carrying text ({"text": ...}).
 */
public class TextCustomMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        try {
            // The null default means a missing field or bad JSON leaves text null, so both
            // getText() and the extra can be null.
            text = new JSONObject(new String(message.getCustomElem().getData())).optString("text", null);
        } catch (Exception ignored) {
        }
        setExtra(text);
    }

    public String getText() { return text; }
}
