/*
 * Shows a custom text message in the chat list and makes its text selectable. Each bind picks the
 * text to display and renders emoji through FaceManager. It sets the text size and color from the
 * theme and from the chat properties. It then builds a new SelectTextHelper whose selection
 * callback stores the chosen text on the bean and notifies the item click listener.
 * resetSelectableText later clears the selection through the helper from the most recent bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextCustomMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.SelectTextHelper;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.text.SimpleDateFormat;

public class TextCustomMessageHolder extends MessageContentHolder {
    /**
     * Holds the most recent selection reported by the helper; it is also copied onto the message
     * bean.
     */
    private TextView msgBodyText;
    private String selectedText;
    private SelectTextHelper mSelectableTextHelper;

    public TextCustomMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    // Clears the current text selection
    private final Runnable mResetSelectionRunnable = () -> mSelectableTextHelper.reset();

    /**
     * The reset runs 120 ms later on the text view's message queue, and it targets whichever
     * helper mSelectableTextHelper refers to at that time.
     */
    public void resetSelectableText() {
        msgBodyText.postDelayed(mResetSelectionRunnable, 120);
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        if (!(msg instanceof TextCustomMessageBean)) {
            return;
        }
        final TextCustomMessageBean textMessageBean = (TextCustomMessageBean) msg;
        String content = textMessageBean.getText();

        // The text color is applied in layers, and each later one wins: the theme attribute for
        // the sender side here, then a nonzero custom color from properties, then black in forward
        // mode.
        if (!msg.isSelf()) {
            @AttrRes int attrId = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_other_msg_text_color);
            @ColorInt int textColor = msgBodyText.getResources().getColor(attrId);
            msgBodyText.setTextColor(textColor);
        } else {
            @AttrRes int attrId = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_self_msg_text_color);
            @ColorInt int textColor = msgBodyText.getResources().getColor(attrId);
            msgBodyText.setTextColor(textColor);
        }

        msgBodyText.setVisibility(View.VISIBLE);

        // Display the emoji
        boolean likeEmoji;
        // The display text falls back in order. For example, null text with an empty extra shows
        // the no_support_msg string. The returned flag is passed to the helper through setIsEmoji.
        if (content != null) {
            likeEmoji = FaceManager.handlerEmojiText(msgBodyText, content, false);
        } else {
            if (!TextUtils.isEmpty(textMessageBean.getExtra())) {
                likeEmoji = FaceManager.handlerEmojiText(msgBodyText, textMessageBean.getExtra(), false);
            } else {
                likeEmoji = FaceManager.handlerEmojiText(msgBodyText,
                        TUIChatService.getAppContext().getString(R.string.no_support_msg), false);
            }
        }

        // A size of 0 means no custom size, so the layout's own text size stays in place.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }

        if (isForwardMode) {
            msgBodyText.setTextColor(Color.parseColor("#000000"));
        }

        // Returning true marks a long press on the content frame as consumed.
        msgContentFrame.setOnLongClickListener(view -> true);

        // A new helper is created on every bind and replaces the previous one. It uses 22 dp
        // handles, selects all text when selection starts, shows no popup for a full selection and
        // no magnifier.
        mSelectableTextHelper = new SelectTextHelper.Builder(msgBodyText)
                .setCursorHandleColor(TUIChatService.getAppContext().getResources().getColor(R.color.font_blue))
                .setCursorHandleSizeInDp(22)
                .setSelectedColor(TUIChatService.getAppContext().getResources().getColor(R.color.test_blue))
                .setSelectAll(true).setIsEmoji(likeEmoji)
                .setScrollShow(false).setSelectedAllNoPop(true)
                .setMagnifierShow(false).build();

        // position and msg are captured from this bind, so the listener reports the message the
        // holder showed when the helper was built; the remaining callbacks do nothing.
        mSelectableTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                selectedText = content.toString();
                textMessageBean.setSelectText(selectedText);
                TUIChatLog.d("TextMessageHolder", "onTextSelected selectedText = " + selectedText);
                if (onItemClickListener != null) {
                    onItemClickListener.onTextSelected(msgContentFrame, position, msg);
                }
            }

            @Override
            public void onSelectAllShowCustomPop() {

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onDismissCustomPop() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClick(View v) {

            }

            @Override
            public void onClickUrl(String url) {

            }

            @Override
            public void onLongClick(View v) {

            }
        });
    }

    /**
     * The value is read as epoch milliseconds and formatted in the default time zone with a new
     * formatter on each call; for example, 0 gives "1970-01-01 00:00:00" when that zone is UTC.
     */
    public String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
