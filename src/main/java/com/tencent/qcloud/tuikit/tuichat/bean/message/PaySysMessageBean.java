/*
 * Turns a custom IM message that carries a payment-system notice into a chat bean.
 * onProcessMessage reads the JSON payload into the public fields that PaySysMessageHolder draws.
 * It also sets a fixed localized extra string, which doubles as the display string.
 * getReplyQuoteBeanClass names the quote bean used when someone replies to the message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.PaySysReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import org.json.JSONObject;

public class PaySysMessageBean extends TUIMessageBean {

    public String actualAmount;
    public String amount;
    public long date;
    public String payWay;
    public String subTitle;
    public String title;
    public int type;
    public String withdrawalFee;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomElem() == null) {
            return;
        }
        String customParam = new String(v2TIMMessage.getCustomElem().getData());
        // getString, getLong and getInt throw on a missing key, and the exception is swallowed.
        // Fields read before the failure keep their values, and the rest stay null or zero.
        try {
            JSONObject jsonObject = new JSONObject(customParam);
            // The "data" member is itself a JSON string, so it is parsed a second time.
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            actualAmount=data.getString("actualAmount");
            amount=data.getString("amount");
            date=data.getLong("date");
            payWay=data.getString("payWay");
            subTitle=data.getString("subTitle");
            title=data.getString("title");
            type=data.getInt("type");
            withdrawalFee=data.getString("withdrawalFee");
        } catch (Exception e) {
        }
        // This runs even when parsing failed, so every bean that has a custom element gets the
        // same summary text.
        setExtra(TUIChatService.getAppContext().getString(R.string.pay_sys_extra));
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return PaySysReplyQuoteBean.class;
    }
}
