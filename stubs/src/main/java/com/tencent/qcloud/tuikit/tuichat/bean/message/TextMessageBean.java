// Stand-in for TUIChat's TextMessageBean: a plain text message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        text = message.getTextElem().getText();
        setExtra(text);
    }

    public String getText() { return text; }
}
