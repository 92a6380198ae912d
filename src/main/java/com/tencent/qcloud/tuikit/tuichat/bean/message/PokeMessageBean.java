/*
 * Reads a poke custom message: content comes from its JSON data, and the extra is always a fixed
 * label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * A "poke" ({"content": ...}).
 */
public class PokeMessageBean extends TUIMessageBean {
    public String content = "";

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        try {
            // A missing field or unparsable data leaves content empty; the label is set either
            // way.
            content = new JSONObject(new String(message.getCustomElem().getData())).optString("content");
        } catch (Exception ignored) {
        }
        setExtra("[戳一戳]");
    }
}
