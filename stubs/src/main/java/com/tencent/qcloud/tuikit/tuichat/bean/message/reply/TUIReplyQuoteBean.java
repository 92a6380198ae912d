// Stand-in for TUIChat's TUIReplyQuoteBean: the quoted part of a reply to a message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import java.io.Serializable;

public class TUIReplyQuoteBean implements Serializable {
}
