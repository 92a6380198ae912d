// Stand-in for TUIChat's PaySysReplyQuoteBean: the quoted part of a reply to a PaySys message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class PaySysReplyQuoteBean extends TUIReplyQuoteBean {
}
