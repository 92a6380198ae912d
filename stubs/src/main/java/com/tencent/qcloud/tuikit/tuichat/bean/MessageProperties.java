// Stand-in for TUIChat's MessageProperties: global message bubble styling (0 = not set).
package com.tencent.qcloud.tuikit.tuichat.bean;

public class MessageProperties {
    private static final MessageProperties INSTANCE = new MessageProperties();
    private int avatarRadius, nameFontColor, nameFontSize, leftNameVisibility, chatContextFontSize,
            leftChatContentFontColor, rightChatContentFontColor;

    public static MessageProperties getInstance() { return INSTANCE; }

    public int getAvatarRadius() { return avatarRadius; }

    public void setAvatarRadius(int v) { avatarRadius = v; }

    public int getNameFontColor() { return nameFontColor; }

    public void setNameFontColor(int v) { nameFontColor = v; }

    public int getNameFontSize() { return nameFontSize; }

    public void setNameFontSize(int v) { nameFontSize = v; }

    public int getLeftNameVisibility() { return leftNameVisibility; }

    public void setLeftNameVisibility(int v) { leftNameVisibility = v; }

    public int getChatContextFontSize() { return chatContextFontSize; }

    public void setChatContextFontSize(int v) { chatContextFontSize = v; }

    public int getLeftChatContentFontColor() { return leftChatContentFontColor; }

    public void setLeftChatContentFontColor(int v) { leftChatContentFontColor = v; }

    public int getRightChatContentFontColor() { return rightChatContentFontColor; }

    public void setRightChatContentFontColor(int v) { rightChatContentFontColor = v; }
}
