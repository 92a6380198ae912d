package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

/**
 * The quoted part of a reply to a RedPacketTip message.
 */
public class RedPacketTipReplyQuoteBean extends TUIReplyQuoteBean {
}
