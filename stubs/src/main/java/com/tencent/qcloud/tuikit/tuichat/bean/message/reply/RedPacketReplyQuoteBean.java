// Stand-in for TUIChat's RedPacketReplyQuoteBean: the quoted part of a reply to a RedPacket message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class RedPacketReplyQuoteBean extends TUIReplyQuoteBean {
}
