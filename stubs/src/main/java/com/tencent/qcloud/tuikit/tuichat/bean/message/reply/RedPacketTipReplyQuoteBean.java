// Stand-in for TUIChat's RedPacketTipReplyQuoteBean: the quoted part of a reply to a RedPacketTip message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class RedPacketTipReplyQuoteBean extends TUIReplyQuoteBean {
}
