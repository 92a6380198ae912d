package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

/**
 * The quoted part of a reply to a RedPacket message.
 */
public class RedPacketReplyQuoteBean extends TUIReplyQuoteBean {
}
