// Stand-in for TUIChat's TextMessageHolder: shows a text message (and any message without a holder of its own) as text.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

public class TextMessageHolder extends MessageContentHolder {
    private final TextView text;

    public TextMessageHolder(View itemView) {
        super(itemView);
        // This text cannot be selected: this stub attaches no SelectTextHelper, unlike TUIChat's
        // text holder.
        text = new TextView(itemView.getContext());
        msgContentFrame.addView(text);
    }

    @Override
    public int getVariableLayout() { return 0; }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        FaceManager.handlerEmojiText(text, msg.getExtra() == null ? "" : msg.getExtra(), false);
        if (properties.getChatContextFontSize() != 0) text.setTextSize(properties.getChatContextFontSize());
        int color = msg.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor();
        text.setTextColor(color != 0 ? color : 0xFF000000);
    }
}
