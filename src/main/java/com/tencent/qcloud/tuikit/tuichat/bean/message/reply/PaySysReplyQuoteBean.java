package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

/**
 * The quoted part of a reply to a PaySys message.
 */
public class PaySysReplyQuoteBean extends TUIReplyQuoteBean {
}
